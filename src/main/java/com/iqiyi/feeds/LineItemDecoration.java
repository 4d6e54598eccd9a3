/*
 * Draws a thin divider along one edge of every list child. getItemOffsets reserves mSize pixels
 * after each item, and onDraw paints a rectangle of the same size into that gap, so both methods
 * must agree on orientation and size.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel grey line after each item of a list: below it when orientation is 0 (vertical
 * list), to its right otherwise.
 */
public class LineItemDecoration extends RecyclerView.ItemDecoration {
    final Paint mPaint = new Paint();
    final int mOrientation;
    final int mSize;

    public LineItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        // Half the screen density, rounded, with a floor of one pixel: density 3.0 gives
        // round(1.5) = 2, density 1.0 gives round(0.5) = 1, and density 0.75 gives round(0.375) =
        // 0, which is raised to 1.
        mSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
        mPaint.setColor(0xFFE6E6E6);
    }

    boolean vertical() {
        return mOrientation == 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (vertical()) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children the parent holds now are visited, so the lines follow the items as
        // they scroll. Each rectangle starts at the child's bottom or right edge, inside the gap
        // getItemOffsets reserved.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (vertical()) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mSize, mPaint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mSize, child.getBottom(), mPaint);
            }
        }
    }
}
