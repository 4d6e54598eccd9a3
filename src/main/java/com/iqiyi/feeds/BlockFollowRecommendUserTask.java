package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.card.block.BlockFollowRecommendUser;

/**
 * Runs BlockFollowRecommendUser.onViewClick (the click body) with captured state in the order target, view,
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
        ((BlockFollowRecommendUser) state[0]).onViewClick((View) state[1]);
        return null;
    }
}
