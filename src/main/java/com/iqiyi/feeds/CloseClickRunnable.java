/*
 * Closure that unpacks its state as listener, view and JoinPoint, in the order onClick builds it,
 * and runs CloseClickListener.handleClick; run's args are ignored.
 */
package com.iqiyi.feeds;

import android.view.View;

public class CloseClickRunnable extends JoinPointClosure {
    public CloseClickRunnable(Object[] state){
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        CloseClickListener.handleClick((CloseClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
