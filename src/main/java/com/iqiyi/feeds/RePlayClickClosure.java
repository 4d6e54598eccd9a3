package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.controller.VideoPlayerUiController;

/**
 * Click closure of VideoPlayerUiController: runs onRePlayClickAdvice with the controller, view and join point held
 * in state.
 */
public class RePlayClickClosure extends JoinPointClosure {
    public RePlayClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VideoPlayerUiController.onRePlayClickAdvice((VideoPlayerUiController) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
