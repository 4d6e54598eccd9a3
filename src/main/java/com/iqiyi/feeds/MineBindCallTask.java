/*
 * Replays a captured call: run ignores its args, takes the fragment and join point from the
 * constructor's state array and passes them to MineFragment.dispatchWalletClick, returning null.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.fragment.mine.MineFragment;

/**
 * state layout: [0] the MineFragment, [1] the JoinPoint join point.
 */
public class MineBindCallTask extends JoinPointClosure {

    public MineBindCallTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MineFragment fragment = (MineFragment) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];

        MineFragment.dispatchWalletClick(fragment, joinPoint);
        return null;
    }

}
