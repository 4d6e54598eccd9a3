package com.iqiyi.feeds;

import android.view.View;

/**
 * Unpacks the state built in ShortVideoCommentClickListener's click: clicked object, view, join point; runs handleCommentClick.
 */
public class CommentClickClosure extends AroundClosure {
    public CommentClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShortVideoCommentClickListener.handleCommentClick((ShortVideoCommentClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
