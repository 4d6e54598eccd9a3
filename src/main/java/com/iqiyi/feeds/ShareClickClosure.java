package com.iqiyi.feeds;

import android.view.View;

/**
 * Unpacks the state built in ShortVideoShareClickListener's click: clicked object, view, join point; runs handleShareClick.
 */
public class ShareClickClosure extends AroundClosure {
    public ShareClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShortVideoShareClickListener.handleShareClick((ShortVideoShareClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
