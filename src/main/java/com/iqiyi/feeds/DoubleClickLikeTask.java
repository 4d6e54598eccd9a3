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

        ((DoubleClickLikeManager) state[0]).onDoubleClickLike((MotionEvent) state[1]);
        return null;
    }


}
