/*
 * Drives the tool's checks from scrolling: when scrolling stops, a check is scheduled after 350
 * ms, and any other scroll state cancels the pending check unless one is running.
 */
package com.iqiyi.news.videougc.music;

import android.support.v7.widget.RecyclerView;

import com.iqiyi.news.TaskExecutor;

class ScrollListener extends RecyclerView.OnScrollListener {
    final RecyclerViewBlockPingBackTool tool;

    ScrollListener(RecyclerViewBlockPingBackTool recyclerViewBlockPingBackTool) {
        this.tool = recyclerViewBlockPingBackTool;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 0 is RecyclerView's idle state; dragging or settling takes the else branch.
        if (newState == 0) {
            TaskExecutor.postDelayed(this.tool.executeUnit, 350L);
        } else if (this.tool.executeUnit != null && !RecyclerViewBlockPingBackTool.hasCheck) {
            TaskExecutor.removeCallbacks(this.tool.executeUnit);
        }
    }
}
