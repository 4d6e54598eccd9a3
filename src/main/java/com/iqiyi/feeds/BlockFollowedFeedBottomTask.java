package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.card.block.BlockFollowedFeedBottom;

/**
 * Runs BlockFollowedFeedBottom.onClickLikeBody with captured state in the order target, join
 * point.
 */
public class BlockFollowedFeedBottomTask extends JoinPointClosure {
    public BlockFollowedFeedBottomTask(Object[] args) {
        super(args);
    }

    /**
     * Ignores args. state must hold the block first and the JoinPoint second.
     */
    @Override

    public Object run(Object[] args) {
        Object[] state = this.state;
        BlockFollowedFeedBottom.onClickLikeBody((BlockFollowedFeedBottom) state[0], (JoinPoint) state[1]);
        return null;
    }
}
