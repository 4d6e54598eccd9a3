/*
 * Deferred click body: run ignores its args and calls MoneyItemClickListener.handleClick with the
 * listener, view and join point stored in state, in that order.
 */
package com.iqiyi.feeds;

import android.view.View;

public class MoneyClickClosure extends JoinPointClosure {

    public MoneyClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MoneyItemClickListener.handleClick((MoneyItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
