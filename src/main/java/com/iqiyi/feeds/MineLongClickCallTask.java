/*
 * Replays a captured click: run ignores its args, takes the fragment, clicked view and join point
 * from the constructor's state array and passes them to MineFragment.loginWithPlatform, returning
 * null.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.fragment.mine.MineFragment;

/**
 * state layout: [0] the MineFragment, [1] the clicked View, [2] the JoinPoint join point.
 */
public class MineLongClickCallTask extends JoinPointClosure {

    public MineLongClickCallTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MineFragment fragment = (MineFragment) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];

        MineFragment.loginWithPlatform(fragment, view, joinPoint);
        return null;
    }

}
