/*
 * Closure that calls AdShareClickListener.handleClick with the state {listener, view, join point}
 * in that order; args is ignored and run returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class AdShareClickJoinPoint extends JoinPointClosure {
    public AdShareClickJoinPoint(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AdShareClickListener.handleClick((AdShareClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
