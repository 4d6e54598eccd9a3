package com.iqiyi.feeds;

import android.view.View;

/**
 * Unpacks the state built in ShortVideoPlayClickListener's click: clicked object, view, join point; runs handlePlayClick.
 */
public class PlayClickClosure extends AroundClosure {
    public PlayClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShortVideoPlayClickListener.handlePlayClick((ShortVideoPlayClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
