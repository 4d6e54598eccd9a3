package com.iqiyi.feeds;

import android.view.View;

/**
 * Unpacks the state built in VideoPlayerShortUiHelper$3's click: clicked object, view, join point; runs handleFullScreenToggle.
 */
public class FullScreenClickClosure extends AroundClosure {
    public FullScreenClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VideoPlayerShortUiHelper$3.handleFullScreenToggle((VideoPlayerShortUiHelper$3) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
