/*
 * Spaces the two-column grid that FilterPopWindowHelper sets up. Every item gets 7dp at top and
 * bottom, and the column edges alternate between 15dp and 7dp by adapter position.
 */
package com.iqiyi.news.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iqiyi.news.DpConverter;

class FilterPopWindowHelper$FeedbackItemDecoration extends RecyclerView.ItemDecoration {
    final FilterPopWindowHelper helper;

    /**
     * Converted to pixels once, when the decoration is built.
     */
    int size15dp = DpConverter.dp(15.0F);
    int size7dp = DpConverter.dp(7.0F);

    FilterPopWindowHelper$FeedbackItemDecoration(FilterPopWindowHelper helper) {
        this.helper = helper;
    }

    // two columns: the wider margin goes on the outer edge of each column
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets left 15dp and right 7dp, and position 1 gets left 7dp and right 15dp, so
        // the columns sit 14dp apart. NO_POSITION (-1) gives -1 % 2 == -1 in Java and takes the
        // else branch.
        int p = parent.getChildAdapterPosition(view);
        if (p % 2 == 0) {
            outRect.set(size15dp, size7dp, size7dp, size7dp);
        } else {
            outRect.set(size7dp, size7dp, size15dp, size7dp);
        }
    }
}
