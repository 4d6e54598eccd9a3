/*
 * Holds the NeutralDismissListener, clicked view and join point, in that order. run ignores args,
 * passes them to invokeOnClick and returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class NeutralDismissClosure extends AroundClosure {

    public NeutralDismissClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NeutralDismissListener.invokeOnClick((NeutralDismissListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
