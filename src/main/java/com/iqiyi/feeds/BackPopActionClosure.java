package com.iqiyi.feeds;

import android.view.View;

/**
 * The woven body of BackPopActionListener.onClick. state must hold the listener, the clicked View and
 * the join point, in that order.
 */
public class BackPopActionClosure extends JoinPointClosure {
    public BackPopActionClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BackPopActionListener.onClickBody((BackPopActionListener) state[0], (View) state[1], (AdviceJoinPoint) state[2]);
        return null;
    }
}
