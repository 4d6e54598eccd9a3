/*
 * Carries the jump listener, the clicked view and the join point in a state array, and when run
 * hands them to JumpClickListener.handleClick.
 */
package com.iqiyi.feeds;

import android.view.View;

public class JumpClickClosure extends JoinPointClosure {

    public JumpClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        final Object[] state = this.state;
        JumpClickListener.handleClick((JumpClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
