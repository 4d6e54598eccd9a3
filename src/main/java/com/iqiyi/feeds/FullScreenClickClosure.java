package com.iqiyi.feeds;

import android.view.View;

/**
 * Unpacks the state built in ShortVideoFullScreenClickListener's click: clicked object, view, join point; runs handleFullScreenToggle.
 */
public class FullScreenClickClosure extends AroundClosure {
    public FullScreenClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShortVideoFullScreenClickListener.handleFullScreenToggle((ShortVideoFullScreenClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
