/*
 * Closure that unpacks a three-element state array and calls DayClickListener.handleClick with the
 * listener, view and join point in that order, returning null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ItemClickClosure extends JoinPointClosure {


    public ItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object arg0 = this.state[0];
        Object arg1 = this.state[1];
        Object arg2 = this.state[2];
        DayClickListener.handleClick((DayClickListener) arg0, (View) arg1, (JoinPoint) arg2);
        return null;
    }
}
