package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.fragment.mine.MineFragment;

// Closure that runs MineFragment.navigateToScore once the advice lets it proceed
public class MineWalletClickCallTask extends JoinPointClosure {

    public MineWalletClickCallTask(Object[] state) {
        super(state);
    }

    /**
     * state[0] is the MineFragment and state[1] the JoinPoint.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MineFragment.navigateToScore((MineFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
