/*
 * Spaces items in a staggered grid. Each side gets half the spacing, so neighbouring columns end
 * up a full spacing apart, e.g. spacing 20 gives 10 per side. Each item gets a full spacing below
 * it. The first topRowCount adapter positions get a top inset equal to the status bar height.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class StaggeredSpacingDecoration extends RecyclerView.ItemDecoration {

    Context context;
    private int topRowCount;//瀑布流上边一行的个数
    private int spacing;

    public StaggeredSpacingDecoration(Context context, int topRowCount, int left) {
        this.context = context;
        this.topRowCount = topRowCount;
        this.spacing = left;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        StaggeredGridLayoutManager.LayoutParams params =
                (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

        outRect.left = spacing / 2;
        outRect.right = spacing / 2;
        outRect.bottom = spacing;


        // Positions below topRowCount form the first row; a null context skips the inset.
        if (position < topRowCount && context != null) { // top edge
            outRect.top = StatusBarCompat.getStatusBarHeight();
        }
    }
}
