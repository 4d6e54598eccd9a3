/*
 * Unpacks the title bar, view and join point from indexes 0 to 2 and passes them to
 * CommentTitleBar.handleClick, returning null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class CommentTitleBarClickClosure extends AroundClosure {
    public CommentTitleBarClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CommentTitleBar.handleClick((CommentTitleBar) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
