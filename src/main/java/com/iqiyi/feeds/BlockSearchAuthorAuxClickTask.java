package com.iqiyi.feeds;

import android.view.View;

/**
 * Runs the click of BlockSearchAuthorContent's listener with captured state in the order listener, view,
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
        // The listener's own onClick is the click body.
        ((View.OnClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
