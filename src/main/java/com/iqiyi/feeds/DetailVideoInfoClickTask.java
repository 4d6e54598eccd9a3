package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.view.DetailVideoFollowClickListener;

// Closure that forwards its captured state to the target method
public class DetailVideoInfoClickTask extends JoinPointClosure {

    public DetailVideoInfoClickTask(Object[] state) {
        super(state);
    }

    /**
     * state must hold the DetailVideoFollowClickListener, the View and the JoinPoint in that order. args
     * are ignored and null is returned.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DetailVideoFollowClickListener.performFollowClick((DetailVideoFollowClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
