package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.card.block.BlockFollowedUserMore;

/**
 * Runs BlockFollowedUserMore.onViewClick (the click body) with captured state in the order target, view, join
 * point.
 */
public class BlockFollowedUserMoreClickTask extends JoinPointClosure {
    public BlockFollowedUserMoreClickTask(Object[] args) {
        super(args);
    }

    /**
     * Ignores args. The casts below fix the expected state order.
     */
    @Override

    public Object run(Object[] args) {
        Object[] state = this.state;
        ((BlockFollowedUserMore) state[0]).onViewClick((View) state[1]);
        return null;
    }
}
