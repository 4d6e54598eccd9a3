/*
 * This closure calls TenthClickListener.onClickBody with the listener, view and join point from
 * state slots 0 to 2, and returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class TenthClickInvoker extends JoinPointClosure {
    public TenthClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TenthClickListener.onClickBody((TenthClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
