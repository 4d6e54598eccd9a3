/*
 * Runs CommentInputHolder.handleClick from the state array stored at construction: the holder, the
 * clicked view and the join point, cast back to their types; run always returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class CommentInputClickClosure extends JoinPointClosure {
    public CommentInputClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indexes follow the state array built in CommentInputHolder.onClick.
        CommentInputHolder.handleClick((CommentInputHolder) state[0], (View) state[1], (AspectJoinPoint) state[2]);
        return null;
    }
}
