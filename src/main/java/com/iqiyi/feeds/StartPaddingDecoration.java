/*
 * Puts a fixed left inset before every item except adapter position 0, which spaces the items
 * apart without a leading gap.
 */
package com.iqiyi.feeds;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class StartPaddingDecoration extends RecyclerView.ItemDecoration {
    int leftOffset;
    public StartPaddingDecoration(int leftOffset){
        this.leftOffset = leftOffset;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = leftOffset;
        // A view with no adapter position (-1) keeps the inset.
        if (parent.getChildAdapterPosition(view) == 0)
            outRect.left = 0;
    }
}
