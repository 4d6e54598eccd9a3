package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.fragment.HomeFragment;

/**
 * Replays HomeFragment.onSearchClickedBody. State must hold the fragment, view and join point in that
 * order, or the casts fail.
 */
public class HomeBindAction extends JoinPointClosure {
    public HomeBindAction(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        HomeFragment.onSearchClickedBody(((HomeFragment) this.state[0]), ((View) this.state[1]), ((JoinPoint) this.state[2]));
        return null;
    }
}
