package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.fragment.startup.StartupAdvFragment;

// Closure that runs StartupAdvFragment.onRedirectClickBody once the click advice lets it proceed
public class StartupAdvSecondTask extends JoinPointClosure {

    public StartupAdvSecondTask(Object[] state) {
        super(state);
    }

    /**
     * state[0] is the StartupAdvFragment and state[1] the JoinPoint.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StartupAdvFragment.onRedirectClickBody((StartupAdvFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
