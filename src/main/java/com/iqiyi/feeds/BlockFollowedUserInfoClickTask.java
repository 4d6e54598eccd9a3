package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.card.block.BlockFollowedUserInfo;

/**
 * Runs BlockFollowedUserInfo.onViewClickBody with captured state in the order target, view, join
 * point.
 */
public class BlockFollowedUserInfoClickTask extends JoinPointClosure {
    public BlockFollowedUserInfoClickTask(Object[] args) {
        super(args);
    }

    /**
     * Ignores args. A mismatched state order fails with ClassCastException.
     */
    @Override

    public Object run(Object[] args) {
        Object[] state = this.state;
        BlockFollowedUserInfo.onViewClickBody((BlockFollowedUserInfo) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
