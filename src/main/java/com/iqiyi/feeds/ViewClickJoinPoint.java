package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.view.DetailVideoUploaderClickListener;

// Closure that forwards its captured state to the target method
public class ViewClickJoinPoint extends JoinPointClosure {

    public ViewClickJoinPoint(Object[] state) {
        super(state);
    }

    /**
     * state must hold the DetailVideoUploaderClickListener, the View and the JoinPoint in that order.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DetailVideoUploaderClickListener.performUserInfoClick((DetailVideoUploaderClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
