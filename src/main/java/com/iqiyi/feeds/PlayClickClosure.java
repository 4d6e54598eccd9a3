package com.iqiyi.feeds;

import android.view.View;

/**
 * Unpacks the state built in VideoPlayerShortUiHelper$5's click: clicked object, view, join point; runs handlePlayClick.
 */
public class PlayClickClosure extends AroundClosure {
    public PlayClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VideoPlayerShortUiHelper$5.handlePlayClick((VideoPlayerShortUiHelper$5) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
