package com.iqiyi.feeds;

import android.view.View;

/**
 * Replays the eighth ad-view click body from its stored listener, view and join point.
 */
public class AdViewClickInvoker8 extends JoinPointClosure  {
    public AdViewClickInvoker8(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AdViewUiHelper$8.onClick_aroundBody0((AdViewUiHelper$8)state[0],(View)state[1], (JoinPoint )state[2]);
        return null;
    }
}
