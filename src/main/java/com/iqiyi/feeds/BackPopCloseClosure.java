package com.iqiyi.feeds;

import android.view.View;

/**
 * The woven body of BackPopCloseListener.onClick. state must hold the listener, the clicked View and
 * the join point, in that order.
 */
public class BackPopCloseClosure extends JoinPointClosure {
    public BackPopCloseClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BackPopCloseListener.onClickBody((BackPopCloseListener) state[0], (View) state[1], (AdviceJoinPoint) state[2]);
        return null;
    }
}
