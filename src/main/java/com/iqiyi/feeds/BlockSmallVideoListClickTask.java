package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.card.block.SmallVideoListMoreClickListener;

/**
 * Runs SmallVideoListMoreClickListener.onClickBody with captured state in the order target, view, join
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
        SmallVideoListMoreClickListener.onClickBody((SmallVideoListMoreClickListener) state[0], (View) state[1], (JoinPoint) state[2]);

        return null;
    }
}
