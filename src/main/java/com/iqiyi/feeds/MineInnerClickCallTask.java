/*
 * Replays a captured click: run ignores its args, takes the listener, clicked view and join point
 * from the constructor's state array and passes them to
 * PickMoneyClickListener.navigateAndPingback, returning null.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.fragment.mine.PickMoneyClickListener;

/**
 * state layout: [0] the PickMoneyClickListener listener, [1] the clicked View, [2] the join point.
 */
public class MineInnerClickCallTask extends JoinPointClosure {

    public MineInnerClickCallTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PickMoneyClickListener listener = (PickMoneyClickListener) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];

        PickMoneyClickListener.navigateAndPingback(listener, view, joinPoint);
        return null;
    }

}
