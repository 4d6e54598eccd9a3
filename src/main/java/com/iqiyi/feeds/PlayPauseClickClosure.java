package com.iqiyi.feeds;

import android.view.View;

/**
 * Unpacks the state built in ShortVideoPlayPauseClickListener's click: clicked object, view, join point; runs handlePlayPause.
 */
public class PlayPauseClickClosure extends AroundClosure {
    public PlayPauseClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShortVideoPlayPauseClickListener.handlePlayPause((ShortVideoPlayPauseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
