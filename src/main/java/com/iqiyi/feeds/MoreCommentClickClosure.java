/*
 * When run, passes the holder, view and join point stored in state, in that order, to
 * MoreCommentHolder.handleClick. The arguments to run are ignored.
 */
package com.iqiyi.feeds;

import android.view.View;

public class MoreCommentClickClosure extends JoinPointClosure {
    public MoreCommentClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MoreCommentHolder.handleClick((MoreCommentHolder)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
