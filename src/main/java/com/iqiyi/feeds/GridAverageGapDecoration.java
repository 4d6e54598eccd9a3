/*
 * Gives grid items equal total horizontal insets while keeping a fixed gap between columns and a
 * set inset at both outer edges, so the cells come out the same width. Pixel sizes are converted
 * from dp on the first call and reused after that. The first offsets seen for each column are
 * cached, so the next column can take whatever part of the gap is left.
 */
package com.iqiyi.feeds;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

public class GridAverageGapDecoration extends RecyclerView.ItemDecoration {

    private Rect[] cellRects;
    /**
     * -1 means not yet computed; getItemOffsets fills these on its first call.
     */
    private int columnGap = -1;
    private int rowGap = -1;
    private int edgeInset = -1;
    private int cellWidth = -1;
    private float columnSpacingDp;
    private float rowSpacingDp;
    private float edgeSpacingDp;

    public GridAverageGapDecoration(float columnSpacingDp, float rowSpacingDp, float edgeSpacingDp) {
        this.columnSpacingDp = columnSpacingDp;
        this.rowSpacingDp = rowSpacingDp;
        this.edgeSpacingDp = edgeSpacingDp;
    }

    /**
     * In pixels, not dp; below 0 the last row gets rowGap like every other row.
     */
    private int lastRowBottomGap = -1;

    public void setLastRowBottomGap(int lastRowBottomGap) {
        this.lastRowBottomGap = lastRowBottomGap;
    }

    private int rowCount;
    private int lastRowStart;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            int position = parent.getChildLayoutPosition(view);
            // Computed once, so later changes in item count, span count or display do not update
            // these values.
            if (columnGap < 0 || rowGap < 0) {

                DisplayMetrics dm = new DisplayMetrics();
                parent.getDisplay().getMetrics(dm);
                columnGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, columnSpacingDp, dm);
                rowGap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rowSpacingDp, dm);
                edgeInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgeSpacingDp, dm);
                // cellWidth is the left plus right inset that every item gets. Example: 3 spans,
                // gap 12 and edge 15 give (24+30)/3 = 18, so the columns get 15/3, 9/9 and 3/15,
                // and both inner gaps are 3+9 = 12.
                cellWidth = (columnGap * (spanCount - 1) + edgeInset * 2) / spanCount;
                cellRects = new Rect[spanCount];

                if (parent.getAdapter().getItemCount() % spanCount == 0) {
                    rowCount = parent.getAdapter().getItemCount() / spanCount;
                } else {
                    rowCount = parent.getAdapter().getItemCount() / spanCount + 1;
                }
                // Adapter index of the first item in the last row; 7 items in 3 spans give 3 rows
                // and an index of 6.
                lastRowStart = (rowCount - 1) * spanCount;
            }


            outRect.top = 0;
            outRect.bottom = rowGap;

            if ((position + 1) % spanCount == 1) {
                outRect.left = edgeInset;
                outRect.right = cellWidth - outRect.left;
            } else if ((position + 1) % spanCount == 0) {
                outRect.left = cellWidth - edgeInset;
                outRect.right = edgeInset;
            } else {
                // A middle column takes the part of the gap that the column to its left did not
                // use. Before that column has been seen, its rect is null and the full gap is
                // used.
                Rect last = cellRects[(position - 1) % spanCount];
                outRect.left = columnGap - (last != null ? last.right : 0);
                outRect.right = cellWidth - outRect.left;
            }
            if ((position + 1) > lastRowStart && lastRowBottomGap >= 0) {
                outRect.bottom = lastRowBottomGap;
            }
            // Only the first offsets seen for each column are kept, and the next column reads
            // them.
            if (cellRects[position % spanCount] == null) {
                cellRects[position % spanCount] = new Rect(outRect);
            }
            Log.d("GridAverageGapItem", "pos=" + position + "," + outRect.toShortString());
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
