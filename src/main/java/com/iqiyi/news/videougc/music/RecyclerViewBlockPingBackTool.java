/*
 * Reports which list rows a user actually saw. A scroll listener schedules a ScrollCheckTask 350
 * ms after scrolling stops, and the task reads the first and last visible positions. Each of those
 * rows whose holder implements PingBackTool and passes isViewVisible gets onPBTBlock with its
 * position and the tool's block. manualBlock schedules the same task on demand and cancelPBT
 * removes it. Scroll checks, manual checks and cancelling all share one Runnable.
 */
package com.iqiyi.news.videougc.music;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;

import com.iqiyi.news.TaskExecutor;

public class RecyclerViewBlockPingBackTool {
    /**
     * Static, so it is shared by every tool; it is true only while a check runs, and the scroll
     * listener skips removal during that time.
     */
    static boolean hasCheck = false;
    private String block;
    Runnable executeUnit;
    LinearLayoutManager mLayoutManager;
    RecyclerView mRecycler;
    /**
     * Share of a row's height by which the list's area is widened at top and bottom before
     * testing; 50 by default.
     */
    int percent = 50;

    public RecyclerViewBlockPingBackTool(LinearLayoutManager layoutManager, RecyclerView recyclerView, String block) {
        this.executeUnit = new ScrollCheckTask(this);
        this.mLayoutManager = layoutManager;
        this.mRecycler = recyclerView;
        this.block = block;
        this.mRecycler.addOnScrollListener(new ScrollListener(this));
    }

    final void onViewCrossIn(int firstPosition, int lastPosition) {
        int i = firstPosition;
        // Both bounds are inclusive; positions with no holder are skipped.
        while (i <= lastPosition) {
            ViewHolder holder = this.mRecycler.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                View targetView = holder.itemView;
                if (!(targetView == null || !isViewVisible(targetView, this.mRecycler, this.percent) || !(holder instanceof PingBackTool))) {
                    ((PingBackTool) holder).onPBTBlock(i, this.block);
                }
            }
            i++;
        }
    }

    /**
     * Compares window coordinates. The child must fit inside the parent's rectangle after that
     * rectangle grows by percentage/100 of the child's height above, and by the same amount below,
     * because the bottom edge adds back twice what the top took away. For a 200 px row at 50, the
     * list grows 100 px each way, so a row half cut off still counts and one cut off more does
     * not.
     */
    public static boolean isViewVisible(View child, View parent, int percentage) {
        if (child == null || parent == null) {
            return false;
        }
        int[] childLocation = new int[2];
        child.getLocationInWindow(childLocation);
        int[] parentLocation = new int[2];
        parent.getLocationInWindow(parentLocation);
        // Widen the parent's area by a share of the child's height so partly shown children count
        parentLocation[1] -= (int) (child.getHeight() * percentage / 100.0f);
        Rect childRect = new Rect(childLocation[0], childLocation[1], childLocation[0] + Math.abs(child.getWidth()), childLocation[1] + Math.abs(child.getHeight()));
        Rect parentRect = new Rect(parentLocation[0], parentLocation[1], parentLocation[0] + Math.abs(parent.getWidth()), parentLocation[1] + Math.abs(parent.getHeight()) + Math.abs((int) (child.getHeight() * percentage / 50.0f)));
        // An empty parent rectangle fails, as do a null child or parent above.
        return parentRect.left < parentRect.right && parentRect.top < parentRect.bottom
                && parentRect.top <= childRect.top && parentRect.bottom >= childRect.bottom;
    }

    /**
     * True when the child's visible part starts at the child's own top edge, meaning that edge is
     * not clipped.
     */
    public static boolean isVisibleLocal(View child) {
        Rect rect = new Rect();
        child.getLocalVisibleRect(rect);
        return rect.top == 0;
    }

    public void cancelPBT() {
        TaskExecutor.removeCallbacks(this.executeUnit);
    }

    public void manualBlock(long delay) {
        TaskExecutor.postDelayed(this.executeUnit, delay);
    }

    /**
     * Inverts the input: percent becomes 100 minus it, e.g. 70 gives 30, so a higher cross-in
     * share needs more of the row on screen. Inputs above 100 give 100 and inputs below 0 give 0,
     * without inversion.
     */
    public void setCrossInPercent(int crossInPercent) {
        if (crossInPercent > 100) {
            this.percent = 100;
        } else if (crossInPercent < 0) {
            this.percent = 0;
        } else {
            this.percent = 100 - crossInPercent;
        }
    }

    public interface PingBackTool {
        void onPBTBlock(int position, String block);
    }
}
