package com.iqiyi.feeds;

import android.view.View;

/**
 * Unpacks the state built in VideoPlayerShortUiHelper$1's click: clicked object, view, join point; runs handlePlayPause.
 */
public class PlayPauseClickClosure extends AroundClosure {
    public PlayPauseClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VideoPlayerShortUiHelper$1.handlePlayPause((VideoPlayerShortUiHelper$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
