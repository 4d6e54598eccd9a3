package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.fragment.mine.MineFragment;

// Closure that runs MineFragment.loginForReward once the advice lets it proceed
public class MineLoginForRewardCallTask extends JoinPointClosure {

    public MineLoginForRewardCallTask(Object[] state) {
        super(state);
    }

    /**
     * state[0] is the MineFragment, state[1] the clicked View and state[2] the JoinPoint.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MineFragment.loginForReward((MineFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
