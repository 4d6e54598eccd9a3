package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.view.DetailVideoInfoView$5;

// Closure that forwards its captured state to the target method
public class DetailVideoInfoViewTask5 extends JoinPointClosure {

    public DetailVideoInfoViewTask5(Object[] state) {
        super(state);
    }

    /**
     * state must hold the DetailVideoInfoView$5, the View and the JoinPoint in that order.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DetailVideoInfoView$5.performCommentClick((DetailVideoInfoView$5) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
