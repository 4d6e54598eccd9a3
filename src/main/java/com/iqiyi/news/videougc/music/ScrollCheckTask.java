/*
 * Runs one visibility check over the rows the layout manager reports as visible, passing their
 * range to the tool's onViewCrossIn. hasCheck is set while the check runs, so the scroll listener
 * does not remove the task mid-run.
 */
package com.iqiyi.news.videougc.music;

class ScrollCheckTask implements Runnable {
    final RecyclerViewBlockPingBackTool tool;

    ScrollCheckTask(RecyclerViewBlockPingBackTool recyclerViewBlockPingBackTool) {
        this.tool = recyclerViewBlockPingBackTool;
    }

    @Override
    public void run() {
        RecyclerViewBlockPingBackTool.hasCheck = true;
        int firstVisiblePosition = this.tool.mLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = this.tool.mLayoutManager.findLastVisibleItemPosition();
        if (this.tool.mRecycler != null) {
            this.tool.onViewCrossIn(firstVisiblePosition, lastVisiblePosition);
        }
        RecyclerViewBlockPingBackTool.hasCheck = false;
    }
}
