package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.fragment.VideoDetailBottomFragment;

/**
 * Runs VideoDetailBottomFragment.colickCollectBody with the fragment and join point taken from
 * state, in that order.
 */
public class VideoDetailBottomInvokerB extends JoinPointClosure {
    public VideoDetailBottomInvokerB(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VideoDetailBottomFragment.colickCollectBody((VideoDetailBottomFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
