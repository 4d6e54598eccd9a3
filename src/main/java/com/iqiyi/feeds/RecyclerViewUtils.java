/*
 * Scroll helpers that tell whether a RecyclerView with a linear or staggered grid layout manager
 * is a few items from its end; staggered grids' per-span positions are reduced with maxValue
 * first.
 */
package com.iqiyi.feeds;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class RecyclerViewUtils {
    /**
     * Returns the largest element, or Integer.MIN_VALUE for a null or empty array, which the <= 0
     * checks below then reject.
     */
    public static int maxValue(int[] input) {
        int max = Integer.MIN_VALUE;
        if (input != null && input.length != 0) {
            for (int t : input) {
                if (t > max) {
                    max = t;
                }
            }
        }
        return max;
    }

    public static boolean isNearEnd(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int firstVisiblePosition;
            int itemCount;
            if (layoutManager != null && (layoutManager instanceof LinearLayoutManager) && recyclerView.getAdapter() != null) {
                itemCount = layoutManager.getItemCount();
                int lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                // A first visible position of 0 means the list is at its top, and NO_POSITION (-1)
                // means nothing is laid out; both return false.
                if (firstVisiblePosition <= 0 || lastVisiblePosition <= 0) {
                    return false;
                }
                // The reused variable now holds itemCount minus the last fully visible position:
                // with 20 items, positions 16 to 18 give 4 to 2 and return true, while 19 gives 1
                // and 15 gives 5, both false.
                firstVisiblePosition = itemCount - lastVisiblePosition;
                if (firstVisiblePosition > 4 || firstVisiblePosition <= 1) {
                    return false;
                }
                return true;
            }
            if (layoutManager != null && (layoutManager instanceof StaggeredGridLayoutManager)) {
                itemCount = layoutManager.getItemCount();
                // Null lets the layout manager allocate one entry per span; the largest entries
                // stand in for the linear case's positions.
                firstVisiblePosition = maxValue(((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(null));
                int firstVisiblePosition2 = maxValue(((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null));
                if (firstVisiblePosition2 <= 0 || firstVisiblePosition <= 0) {
                    return false;
                }
                firstVisiblePosition = itemCount - firstVisiblePosition;
                if (firstVisiblePosition > 4 || firstVisiblePosition <= 1) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }
}
