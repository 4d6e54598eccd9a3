package com.iqiyi.feeds;

import android.view.View;

/**
 * Unpacks the state built in VideoPlayerShortUiHelper$6's click: clicked object, view, join point; runs handleShareClick.
 */
public class ShareClickClosure extends AroundClosure {
    public ShareClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VideoPlayerShortUiHelper$6.handleShareClick((VideoPlayerShortUiHelper$6) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
