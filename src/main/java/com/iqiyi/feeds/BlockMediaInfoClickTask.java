package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.card.block.BlockMediaInfo;

/**
 * Runs BlockMediaInfo.handleViewClick with captured state in the order target, view, join point.
 */
public class BlockMediaInfoClickTask extends JoinPointClosure {
    public BlockMediaInfoClickTask(Object[] args) {
        super(args);
    }

    /**
     * Ignores args. state order must match the casts below.
     */
    @Override

    public Object run(Object[] args) {
        Object[] state = this.state;
        BlockMediaInfo.handleViewClick((BlockMediaInfo) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
