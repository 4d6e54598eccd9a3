package com.iqiyi.feeds;

import android.view.View;

/**
 * Unpacks the state built in VideoPlayerShortUiHelper$4's click: clicked object, view, join point; runs handleRetryClick.
 */
public class EndViewReplayClosure extends AroundClosure {
    public EndViewReplayClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VideoPlayerShortUiHelper$4.handleRetryClick((VideoPlayerShortUiHelper$4) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
