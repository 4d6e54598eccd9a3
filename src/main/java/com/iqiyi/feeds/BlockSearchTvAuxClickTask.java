package com.iqiyi.feeds;

import android.view.View;

/**
 * Runs the click of BlockSearchTvContent's listener with captured state in the order listener, view, join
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
        // The listener's own onClick is the click body.
        ((View.OnClickListener) state[0]).onClick((View) state[1]);
        return null;
    }
}
