/*
 * Holds the listener, view and join point in its state array and, when run, passes them in that
 * order to ThirdPartyDismissClickListener.handleClick.
 */
package com.iqiyi.feeds;

import android.view.View;

/**
 * Join point closure class for {@link ThirdPartyDismissClickListener}.
 */
public class ThirdPartyDismissClosure extends JoinPointClosure {
    public ThirdPartyDismissClosure(Object[] stateArg) {
        super(stateArg);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ThirdPartyDismissClickListener.handleClick((ThirdPartyDismissClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
