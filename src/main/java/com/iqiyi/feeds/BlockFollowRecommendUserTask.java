package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.card.block.BlockFollowRecommendUser;

/**
 * Runs BlockFollowRecommendUser.handleViewClick with captured state in the order target, view,
 * join point.
 */
public class BlockFollowRecommendUserTask extends JoinPointClosure {
    public BlockFollowRecommendUserTask(Object[] args) {
        super(args);
    }

    /**
     * Ignores args. A mismatched state order fails with ClassCastException.
     */
    @Override

    public Object run(Object[] args) {
        Object[] state = this.state;
        BlockFollowRecommendUser.handleViewClick((BlockFollowRecommendUser) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
