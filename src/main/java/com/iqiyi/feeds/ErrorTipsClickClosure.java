package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.view.ErrorTipsView;

/**
 * Unpacks the state built in ErrorTipsView.onClick: view, clicked view, join point.
 */
public class ErrorTipsClickClosure extends AroundClosure {
    public ErrorTipsClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ErrorTipsView.handleRetryClick((ErrorTipsView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
