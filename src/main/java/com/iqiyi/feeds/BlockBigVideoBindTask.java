/*
 * Runs BlockBigVideo.handleFollowClick with the state captured at construction, read in the order
 * target block, then join point.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.card.block.BlockBigVideo;

public class BlockBigVideoBindTask extends JoinPointClosure {
    public BlockBigVideoBindTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BlockBigVideo.handleFollowClick((BlockBigVideo) state[0], (JoinPoint) state[1]);
        return null;
    }
}
