/*
 * Carries the close listener, the clicked view and the join point in a state array, and when run
 * hands all three to CloseClickListener.handleClick.
 */
package com.iqiyi.feeds;

import android.view.View;

public class CloseClickClosure extends JoinPointClosure {

    public CloseClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CloseClickListener.handleClick((CloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
