package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.fragment.HomeFragment;

// Closure that forwards its captured state to the target method
public class HomeFragmentHandleTask extends JoinPointClosure {

    public HomeFragmentHandleTask(Object[] state) {
        super(state);
    }

    /**
     * state[0] must be the HomeFragment and state[1] the JoinPoint. args are ignored and null is
     * returned.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HomeFragment.onClickViewBody((HomeFragment) state[0], (JoinPoint) state[1]);
        return null;
    }

}
