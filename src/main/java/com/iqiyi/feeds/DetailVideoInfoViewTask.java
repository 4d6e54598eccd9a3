package com.iqiyi.feeds;

import com.iqiyi.feeds.video.ui.view.DetailVideoInfoView;

// Closure that forwards its captured state to the target method
public class DetailVideoInfoViewTask extends JoinPointClosure {
    public DetailVideoInfoViewTask(Object[] state) {
        super(state);
    }

    /**
     * state must hold the DetailVideoInfoView and the JoinPoint in that order.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DetailVideoInfoView.performLike((DetailVideoInfoView) state[0], (JoinPoint) state[1]);
        return null;
    }
}
