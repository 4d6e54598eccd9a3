package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.fragment.mine.MineFragment$2;

/**
 * state layout: [0] the MineFragment$2 listener, [1] the clicked View, [2] the join point.
 */
public class MineInnerClickCallTask extends JoinPointClosure {

    public MineInnerClickCallTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MineFragment$2 listener = (MineFragment$2) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];

        MineFragment$2.navigateAndPingback(listener, view, joinPoint);
        return null;
    }

}
