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
        ShortVideoShareClickListener.onClick_aroundBody0((ShortVideoShareClickListener)state[0],(View)state[1], (JoinPoint )state[2]);
        return null;
    }
}
