package com.iqiyi.feeds;

import android.view.View;

/**
 * Unpacks the state built in ShortVideoEndReplayClickListener's click: clicked object, view, join point; runs handleRetryClick.
 */
public class EndViewReplayClosure extends AroundClosure {
    public EndViewReplayClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShortVideoEndReplayClickListener.handleRetryClick((ShortVideoEndReplayClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
