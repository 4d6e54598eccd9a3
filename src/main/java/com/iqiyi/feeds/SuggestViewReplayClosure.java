package com.iqiyi.feeds;

import android.view.View;

/**
 * Unpacks the state built in ViewBinder's click: clicked object, view, join point; runs handleRetryClick.
 */
public class SuggestViewReplayClosure extends AroundClosure {
    public SuggestViewReplayClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ViewBinder.handleRetryClick((ViewBinder) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
