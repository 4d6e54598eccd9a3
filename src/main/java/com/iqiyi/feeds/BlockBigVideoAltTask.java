/*
 * Runs BlockBigVideo.handleLikeClick with the state captured at construction, read in the order
 * target block, then join point.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.card.block.BlockBigVideo;

public class BlockBigVideoAltTask extends JoinPointClosure {
    public BlockBigVideoAltTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BlockBigVideo.handleLikeClick((BlockBigVideo) state[0], (JoinPoint) state[1]);
        return null;
    }
}
