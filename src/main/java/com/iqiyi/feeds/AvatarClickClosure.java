package com.iqiyi.feeds;

import android.view.View;

/**
 * Unpacks the state built in ShortVideoAvatarClickListener's click: clicked object, view, join point; runs handleClick.
 */
public class AvatarClickClosure extends AroundClosure {
    public AvatarClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShortVideoAvatarClickListener.handleClick((ShortVideoAvatarClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
