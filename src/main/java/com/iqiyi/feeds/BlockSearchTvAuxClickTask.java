package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.card.block.BlockSearchTvContent$aux$1;

/**
 * Runs BlockSearchTvContent$aux$1.handleClick with captured state in the order target, view, join
 * point.
 */
public class BlockSearchTvAuxClickTask extends JoinPointClosure {
    public BlockSearchTvAuxClickTask(Object[] args) {
        super(args);
    }

    /**
     * Ignores args. The casts below fix the expected state order.
     */
    @Override

    public Object run(Object[] args) {
        Object[] state = this.state;
        BlockSearchTvContent$aux$1.handleClick((BlockSearchTvContent$aux$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
