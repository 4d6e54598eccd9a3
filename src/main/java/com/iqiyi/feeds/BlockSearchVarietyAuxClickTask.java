package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.card.block.BlockSearchVarietyContent$aux$1;

/**
 * Runs BlockSearchVarietyContent$aux$1.handleClick with captured state in the order target, view,
 * join point.
 */
public class BlockSearchVarietyAuxClickTask extends JoinPointClosure {
    public BlockSearchVarietyAuxClickTask(Object[] args) {
        super(args);
    }

    /**
     * Ignores args. A mismatched state order fails with ClassCastException.
     */
    @Override

    public Object run(Object[] args) {
        Object[] state = this.state;
        BlockSearchVarietyContent$aux$1.handleClick((BlockSearchVarietyContent$aux$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
