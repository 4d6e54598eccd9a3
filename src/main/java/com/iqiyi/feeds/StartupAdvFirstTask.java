package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.fragment.startup.StartupAdvFragment;

// Closure that runs StartupAdvFragment.onSkipClickBody once the click advice lets it proceed
public class StartupAdvFirstTask extends JoinPointClosure {

    public StartupAdvFirstTask(Object[] state) {
        super(state);
    }

    /**
     * state[0] is the StartupAdvFragment and state[1] the JoinPoint.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        StartupAdvFragment.onSkipClickBody((StartupAdvFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
