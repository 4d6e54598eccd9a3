package com.iqiyi.feeds;

import android.view.View;

/**
 * Unpacks the state built in ShortVideoLikeClickListener's click: clicked object, view, join point; runs handleLikeClick.
 */
public class LikeClickClosure extends AroundClosure {
    public LikeClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShortVideoLikeClickListener.handleLikeClick((ShortVideoLikeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
