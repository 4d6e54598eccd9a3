/*
 * Unpacks the card click listener, clicked view and join point from the state array by position
 * and passes them to CardSubItemClickListener.handleClick, returning null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class BaseCardClickClosure extends JoinPointClosure {
    public BaseCardClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CardSubItemClickListener.handleClick((CardSubItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
