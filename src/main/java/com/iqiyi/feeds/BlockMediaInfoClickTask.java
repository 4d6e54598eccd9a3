package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.card.block.BlockMediaInfo;

/**
 * Runs BlockMediaInfo.onViewClick (the click body) with captured state in the order target, view, join point.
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
        ((BlockMediaInfo) state[0]).onViewClick((View) state[1]);
        return null;
    }
}
