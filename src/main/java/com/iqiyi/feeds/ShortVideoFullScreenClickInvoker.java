/*
 * A closure that, when run, casts its state to listener, view and join point, in that order, and
 * calls ShortVideoFullScreenClickListener.onClick_aroundBody0.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ShortVideoFullScreenClickInvoker extends JoinPointClosure  {
    public ShortVideoFullScreenClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShortVideoFullScreenClickListener.onClick_aroundBody0((ShortVideoFullScreenClickListener)state[0],(View)state[1], (JoinPoint )state[2]);
        return null;
    }
}
