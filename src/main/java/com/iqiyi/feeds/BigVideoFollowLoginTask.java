package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.card.block.BlockBigVideo;

/**
 * Closure that LoginAspect runs once the user is logged in: BlockBigVideo.handleFollowClick with the
 * captured block and join point.
 */
public class BigVideoFollowLoginTask extends JoinPointClosure {
    public BigVideoFollowLoginTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BlockBigVideo.handleFollowClick((BlockBigVideo) state[0], (JoinPoint) state[1]);
        return null;
    }
}
