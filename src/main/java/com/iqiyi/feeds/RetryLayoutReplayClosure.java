package com.iqiyi.feeds;

import android.view.View;

/**
 * Unpacks the state built in ShortVideoRetryReplayClickListener's click: clicked object, view, join point; runs handleRetryClick.
 */
public class RetryLayoutReplayClosure extends AroundClosure {
    public RetryLayoutReplayClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShortVideoRetryReplayClickListener.handleRetryClick((ShortVideoRetryReplayClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
