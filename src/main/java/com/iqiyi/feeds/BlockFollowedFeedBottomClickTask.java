package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.card.block.BlockFollowedFeedBottom;

/**
 * Runs BlockFollowedFeedBottom.onItemClickBody with captured state in the order target, view, join
 * point.
 */
public class BlockFollowedFeedBottomClickTask extends JoinPointClosure {
    public BlockFollowedFeedBottomClickTask(Object[] args) {
        super(args);
    }

    /**
     * Ignores args. The casts below fix the expected state order.
     */
    @Override

    public Object run(Object[] args) {
        Object[] state = this.state;
        BlockFollowedFeedBottom.onItemClickBody((BlockFollowedFeedBottom) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
