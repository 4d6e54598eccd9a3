package com.iqiyi.feeds;

import android.view.View;

/**
 * Replays the fifth ad-view click body from its stored listener, view and join point.
 */
public class AdViewClickInvoker5 extends JoinPointClosure  {
    public AdViewClickInvoker5(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AdViewUiHelper$5.onClick_aroundBody0((AdViewUiHelper$5)state[0],(View)state[1], (JoinPoint )state[2]);
        return null;
    }
}
