/*
 * Replays a captured tab click: run ignores its args, unpacks listener, view and join point from
 * the state given at construction, and passes them to MainTabClickListener.aroundOnClick,
 * returning null.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.fragment.MainTabClickListener;

/**
 * state layout: [0] the MainTabClickListener listener, [1] the clicked View, [2] the join
 * point.
 */
public class MainTabClickCallTask extends JoinPointClosure {

    public MainTabClickCallTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MainTabClickListener listener = (MainTabClickListener) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];

        MainTabClickListener.aroundOnClick(listener, view, joinPoint);
        return null;
    }

}
