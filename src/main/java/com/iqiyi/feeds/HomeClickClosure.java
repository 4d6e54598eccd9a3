/*
 * Holds a listener, a clicked view and a join point so that run can pass them to
 * HomeClickListener.dispatchHomeClick, ignoring its own argument array.
 */
package com.iqiyi.feeds;

import android.view.View;

public class HomeClickClosure extends JoinPointClosure {
    public HomeClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HomeClickListener.dispatchHomeClick((HomeClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
