package com.iqiyi.feeds;

import android.view.View;

/**
 * Replays the first ad-view click body from its stored listener, view and join point.
 */
public class AdViewClickInvoker1 extends JoinPointClosure  {
    public AdViewClickInvoker1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AdViewUiHelper$1.onClick_aroundBody0((AdViewUiHelper$1)state[0],(View)state[1], (JoinPoint )state[2]);
        return null;
    }
}
