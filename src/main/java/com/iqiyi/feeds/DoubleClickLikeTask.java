/*
 * Closure that casts its captured state to a DoubleClickLikeManager, a MotionEvent and a
 * JoinPoint, in that order, and passes them to DoubleClickLikeManager.handleDoubleClickLike,
 * returning null.
 */
package com.iqiyi.feeds;

import android.view.MotionEvent;

import com.iqiyi.feeds.video.ui.controller.DoubleClickLikeManager;

public class DoubleClickLikeTask extends JoinPointClosure {




    public DoubleClickLikeTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        DoubleClickLikeManager.handleDoubleClickLike((DoubleClickLikeManager) state[0], (MotionEvent) state[1], (JoinPoint) state[2]);
        return null;
    }


}
