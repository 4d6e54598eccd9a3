package com.iqiyi.feeds;

import android.view.View;

/**
 * Forwards to the sixth short-helper click body; state holds the listener, view and join point.
 */
public class BaseClickInvoker6 extends JoinPointClosure  {
    public BaseClickInvoker6(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VideoPlayerShortUiHelper$6.onClick_aroundBody0((VideoPlayerShortUiHelper$6)state[0],(View)state[1], (JoinPoint )state[2]);
        return null;
    }
}
