package com.iqiyi.feeds;

import android.view.View;

/**
 * Replays the seventh ad-view click body from its stored listener, view and join point.
 */
public class AdViewClickInvoker7 extends JoinPointClosure  {
    public AdViewClickInvoker7(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AdViewUiHelper$7.onClick_aroundBody0((AdViewUiHelper$7)state[0],(View)state[1], (JoinPoint )state[2]);
        return null;
    }
}
