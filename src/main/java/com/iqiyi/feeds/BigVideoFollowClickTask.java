/*
 * Runs the follow handler of BigVideoFollowClickListener when the closure executes, passing it the
 * captured listener, view and join point.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.card.block.BigVideoFollowClickListener;

// Closure that forwards a woven click to the block's handler
public class BigVideoFollowClickTask extends JoinPointClosure {

    public BigVideoFollowClickTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order is fixed: listener, clicked view, join point. run ignores its args and
        // returns null.
        BigVideoFollowClickListener.triggerFollow((BigVideoFollowClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
