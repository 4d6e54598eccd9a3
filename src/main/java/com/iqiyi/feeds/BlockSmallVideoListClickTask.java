package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.card.block.BlockSmallVideoList$1;

/**
 * Runs BlockSmallVideoList$1.onClickBody with captured state in the order target, view, join
 * point.
 */
public class BlockSmallVideoListClickTask extends JoinPointClosure {
    public BlockSmallVideoListClickTask(Object[] args) {
        super(args);
    }

    /**
     * Ignores args. state order must match the casts below.
     */
    @Override

    public Object run(Object[] args) {
        Object[] state = this.state;
        BlockSmallVideoList$1.onClickBody((BlockSmallVideoList$1) state[0], (View) state[1], (JoinPoint) state[2]);

        return null;
    }
}
