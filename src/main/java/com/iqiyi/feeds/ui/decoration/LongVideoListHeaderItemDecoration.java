/*
 * Adds spacing around RecyclerView items that are grouped by groupSize. Each item gets 13dp below
 * it. Items in group 0 also get 10dp on the left. On the right, an item gets 10dp when its group
 * index equals the grid's span count and 5dp otherwise.
 */
package com.iqiyi.feeds.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iqiyi.libraries.utils.SizeUtils;

public class LongVideoListHeaderItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Stays 0 until a GridLayoutManager is seen, and keeps its last value while some other manager
     * is in use.
     */
    private int spanCount;
    private int groupSize;

    public LongVideoListHeaderItemDecoration(int groupSize) {
        this.groupSize = groupSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Integer division gives the group index; for example, groupSize 4 and position 9 give 2.
        int lastPosition = position / groupSize;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (null != layoutManager && layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        outRect.bottom = SizeUtils.dp2px(13);
        if (lastPosition == spanCount) {
            outRect.right = SizeUtils.dp2px(10);
        } else {
            outRect.right = SizeUtils.dp2px(5);
        }
        if (0 == lastPosition) {
            outRect.left = SizeUtils.dp2px(10);
        }
    }
}
