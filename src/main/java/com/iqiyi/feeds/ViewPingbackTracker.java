/*
 * Block tracker for plain Views; onBind only passes through to AbstractBlockTracker, so the
 * behavior is the base class's.
 */
package com.iqiyi.feeds;

import android.view.View;

/**
 * View形式的block统计
 */
public class ViewPingbackTracker extends AbstractBlockTracker<View> {
    public ViewPingbackTracker(PingbackManager pingbackManager) {
        super(pingbackManager);
    }

    @Override public void onBind(View holder, PingbackManager.CollectTask task) {
        super.onBind(holder, task);
    }
}
