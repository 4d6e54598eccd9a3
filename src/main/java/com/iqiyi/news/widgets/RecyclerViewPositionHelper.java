/*
 * Decides when a list is close enough to its end to start loading more, and provides max and min
 * helpers over per-span position arrays.
 */
package com.iqiyi.news.widgets;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class RecyclerViewPositionHelper {
    /**
     * Returns true only when the first visible item is past position 0 and the last completely
     * visible position is 2 to 4 items short of the item count. Example with 20 items: last 17
     * leaves 3 and gives true, last 19 leaves 1 and gives false, and last 15 leaves 5 and gives
     * false. A missing position (-1) fails the > 0 checks.
     */
    public static boolean canLoadMore(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Subclasses of LinearLayoutManager, such as GridLayoutManager, take this branch, and
            // only this branch requires an adapter.
            if (layoutManager != null && layoutManager instanceof LinearLayoutManager && recyclerView
                    .getAdapter() != null) {
                int itemCount = layoutManager.getItemCount();
                int lastPosition = ((LinearLayoutManager) layoutManager)
                        .findLastCompletelyVisibleItemPosition();
                int firstPosition = ((LinearLayoutManager) layoutManager)
                        .findFirstVisibleItemPosition();
                if (firstPosition > 0 && lastPosition > 0 &&
                        itemCount - lastPosition <= 4 &&
                        itemCount - lastPosition > 1) {
                    return true;
                }
            }

            if (layoutManager != null && layoutManager instanceof StaggeredGridLayoutManager) {
                int itemCount = layoutManager.getItemCount();
                // With several spans, the largest per-span position stands for both the first and
                // the last position.
                int lastPosition = getMax(((StaggeredGridLayoutManager) layoutManager)
                        .findLastCompletelyVisibleItemPositions(null));
                int firstPosition = getMax(((StaggeredGridLayoutManager) layoutManager)
                        .findFirstVisibleItemPositions(null));
                if (firstPosition > 0 && lastPosition > 0 &&
                        itemCount - lastPosition <= 4 &&
                        itemCount - lastPosition > 1) {
                    return true;
                }
            }
        }

        return false;
    }

    public static int getMax(int[] values) {
        // Null or empty input returns Integer.MIN_VALUE, which fails the > 0 checks in
        // canLoadMore.
        int max = Integer.MIN_VALUE;
        if (values != null && values.length != 0) {
            for (int i : values) {
                if (i > max) {
                    max = i;
                }
            }
        }

        return max;
    }

    public static int getMin(int[] values) {
        // Null or empty input returns Integer.MAX_VALUE.
        int min = Integer.MAX_VALUE;
        if (values != null && values.length != 0) {
            for (int i : values) {
                if (i < min) {
                    min = i;
                }
            }
        }

        return min;
    }
}
