package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.card.block.BlockBigVideo;

/**
 * Closure that LoginAspect runs once the user is logged in: BlockBigVideo.handleLikeClick with the
 * captured block and join point.
 */
public class BigVideoLikeLoginTask extends JoinPointClosure {
    public BigVideoLikeLoginTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BlockBigVideo.handleLikeClick((BlockBigVideo) state[0], (JoinPoint) state[1]);
        return null;
    }
}
