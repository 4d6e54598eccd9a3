/*
 * Closure that unpacks its state as listener, view and JoinPoint, in the order onClick builds it,
 * and runs JumpClickListener.handleClick; run's args are ignored.
 */
package com.iqiyi.feeds;

import android.view.View;

public class JumpClickRunnable extends JoinPointClosure {
    public JumpClickRunnable(Object[] state){
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        JumpClickListener.handleClick((JumpClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
