/*
 * Gives grid cells a right gap from the grid_margin dimension except in the last column, no left
 * gap and a 10dp bottom gap. The column comes from the 1-based adapter position: with spanCount 3,
 * adapter positions 2, 5 and 8 get no right gap.
 */
package com.iqiyi.feeds;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iqiyi.App;
import com.iqiyi.libraries.utils.SizeUtils;

/**
 * Grid 分割线：除最后一列外右侧留间距，底部留 10dp
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;

    public GridSpacingItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //最后一列
        int curPosition = parent.getChildAdapterPosition(view) + 1;
        if (curPosition % spanCount == 0) {
            outRect.right = 0;
        } else {
            float width = App.get().getResources().getDimension(R.dimen.grid_margin);
            outRect.right = (int) width;
        }
        outRect.left = 0;
        outRect.bottom = SizeUtils.dp2px(10);
    }
}
