/*
 * A closure that, when run, casts its state to listener, view and join point, in that order, and
 * calls ShortVideoLikeClickListener.onClick_aroundBody0.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ShortVideoLikeClickInvoker extends JoinPointClosure  {
    public ShortVideoLikeClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShortVideoLikeClickListener.onClick_aroundBody0((ShortVideoLikeClickListener)state[0],(View)state[1], (JoinPoint )state[2]);
        return null;
    }
}
