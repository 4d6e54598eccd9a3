/*
 * Holds the NegativeDismissListener, clicked view and join point, in that order. run ignores args,
 * passes them to invokeOnClick and returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class NegativeDismissClosure extends AroundClosure {

    public NegativeDismissClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NegativeDismissListener.invokeOnClick((NegativeDismissListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
