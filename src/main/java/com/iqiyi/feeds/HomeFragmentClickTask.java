package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.fragment.HomeChannelTabClickListener;

// Closure that forwards its captured state to the target method
public class HomeFragmentClickTask extends JoinPointClosure {

    public HomeFragmentClickTask(Object[] state) {
        super(state);
    }

    /**
     * state must hold the HomeChannelTabClickListener, the View and the JoinPoint in that order. args are
     * ignored and null is returned.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HomeChannelTabClickListener.onClickBody((HomeChannelTabClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
