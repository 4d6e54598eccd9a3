/*
 * A closure that, when run, casts its state to listener, view and join point, in that order, and
 * calls ShortVideoCommentClickListener.onClick_aroundBody0.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ShortVideoCommentClickInvoker extends JoinPointClosure  {
    public ShortVideoCommentClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShortVideoCommentClickListener.onClick_aroundBody0((ShortVideoCommentClickListener)state[0],(View)state[1], (JoinPoint )state[2]);
        return null;
    }
}
