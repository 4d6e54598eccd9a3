/*
 * The closure that runs NoCommentClickListener.handleClick, with state holding the listener, the
 * view and the join point, in that order.
 */
package com.iqiyi.feeds;

import android.view.View;

public class NoCommentClickAction extends JoinPointClosure {

    public NoCommentClickAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object localState[] = this.state;
        NoCommentClickListener.handleClick((NoCommentClickListener) localState[0],
                (View) localState[1], (JoinPoint) localState[2]);
        return null;
    }
}
