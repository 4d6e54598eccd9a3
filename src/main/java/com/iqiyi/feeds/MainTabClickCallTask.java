package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.fragment.MainTabController$2;

/**
 * state layout: [0] the MainTabController$2 listener, [1] the clicked View, [2] the join
 * point.
 */
public class MainTabClickCallTask extends JoinPointClosure {

    public MainTabClickCallTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainTabController$2 listener = (MainTabController$2) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];

        MainTabController$2.aroundOnClick(listener, view, joinPoint);
        return null;
    }

}
