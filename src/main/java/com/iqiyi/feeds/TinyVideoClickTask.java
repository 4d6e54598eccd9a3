/*
 * Runs TinyVideoListAdapter.onItemClickBody when the closure executes, passing it the captured
 * view holder, clicked view and join point.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.adapter.TinyVideoListAdapter;

// Closure that forwards a woven click to the holder's handler
public class TinyVideoClickTask extends JoinPointClosure {

    public TinyVideoClickTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order is fixed: holder, view, join point. run ignores its args and returns
        // null.
        TinyVideoListAdapter.onItemClickBody((TinyVideoListAdapter.TinyVideoListViewHolder) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
