package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.view.DetailVideoInfoView$1;

// Closure that forwards its captured state to the target method
public class ViewClickJoinPoint extends JoinPointClosure {

    public ViewClickJoinPoint(Object[] state) {
        super(state);
    }

    /**
     * state must hold the DetailVideoInfoView$1, the View and the JoinPoint in that order.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DetailVideoInfoView$1.performUserInfoClick((DetailVideoInfoView$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
