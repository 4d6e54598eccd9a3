package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.fragment.HomeFragment;

// Closure that forwards its captured state to the target method
public class HomeFragmentDispatchTask extends JoinPointClosure {

    public HomeFragmentDispatchTask(Object[] state) {
        super(state);
    }

    /**
     * state[0] must be the HomeFragment and state[1] the JoinPoint, or the casts throw. args are
     * ignored.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HomeFragment.doLoginBody((HomeFragment) state[0], (JoinPoint) state[1]);
        return null;
    }

}
