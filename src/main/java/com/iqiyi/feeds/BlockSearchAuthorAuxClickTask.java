package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.card.block.BlockSearchAuthorContent$aux$1;

/**
 * Runs BlockSearchAuthorContent$aux$1.handleClick with captured state in the order target, view,
 * join point.
 */
public class BlockSearchAuthorAuxClickTask extends JoinPointClosure {
    public BlockSearchAuthorAuxClickTask(Object[] args) {
        super(args);
    }

    /**
     * Ignores args. A mismatched state order fails with ClassCastException.
     */
    @Override

    public Object run(Object[] args) {
        Object[] state = this.state;
        BlockSearchAuthorContent$aux$1.handleClick((BlockSearchAuthorContent$aux$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
