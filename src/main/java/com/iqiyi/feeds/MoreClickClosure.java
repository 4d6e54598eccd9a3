package com.iqiyi.feeds;

import android.view.View;

/**
 * Unpacks the state built in ShortVideoMoreClickListener's click: clicked object, view, join point; runs handleMoreClick.
 */
public class MoreClickClosure extends AroundClosure {
    public MoreClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShortVideoMoreClickListener.handleMoreClick((ShortVideoMoreClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
