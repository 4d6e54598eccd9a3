package com.iqiyi.feeds;

import android.view.View;

/**
 * Unpacks the state built in ShortVideoRestartClickListener's click: clicked object, view, join point; runs handleRestart.
 */
public class RestartClickClosure extends AroundClosure {
    public RestartClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShortVideoRestartClickListener.handleRestart((ShortVideoRestartClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
