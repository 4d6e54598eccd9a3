package com.iqiyi.feeds;

import android.view.View;

/**
 * Replays the sixth ad-view click body from its stored listener, view and join point.
 */
public class AdViewClickInvoker6 extends JoinPointClosure  {
    public AdViewClickInvoker6(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AdViewUiHelper$6.onClick_aroundBody0((AdViewUiHelper$6)state[0],(View)state[1], (JoinPoint )state[2]);
        return null;
    }
}
