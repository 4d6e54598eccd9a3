package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.view.DetailVideoCommentClickListener;

// Closure that forwards its captured state to the target method
public class DetailVideoCommentClickTask extends JoinPointClosure {

    public DetailVideoCommentClickTask(Object[] state) {
        super(state);
    }

    /**
     * state must hold the DetailVideoCommentClickListener, the View and the JoinPoint in that order.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DetailVideoCommentClickListener.performCommentClick((DetailVideoCommentClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
