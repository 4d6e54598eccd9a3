/*
 * Closure the click aspect runs to call FeedCommentHolder.handleClick with the holder, view and
 * join point held in its state.
 */
package com.iqiyi.feeds;

import android.view.View;

public class CommentHolderClickTask extends JoinPointClosure {

    public CommentHolderClickTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        FeedCommentHolder.handleClick((FeedCommentHolder) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]
        );
        return null;
    }
}
