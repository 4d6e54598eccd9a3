/*
 * Holds the listener, view and join point in its state array and, when run, passes them in that
 * order to ThirdPartyCancelClickListener.handleClick.
 */
package com.iqiyi.feeds;

import android.view.View;

/**
 * Join point closure class for {@link ThirdPartyCancelClickListener}.
 */
public class ThirdPartyCancelClosure extends JoinPointClosure {
    public ThirdPartyCancelClosure(Object[] stateArg) {
        super(stateArg);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ThirdPartyCancelClickListener.handleClick((ThirdPartyCancelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
