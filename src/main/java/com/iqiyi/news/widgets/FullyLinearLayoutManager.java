/*
 * Sizes a RecyclerView to the full extent of all its items by measuring every adapter position
 * during onMeasure. In horizontal orientation item widths are summed and the first item gives the
 * height; in vertical, heights are summed and the first item gives the width. An EXACTLY spec then
 * replaces the summed size on that axis.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Recycler;
import android.view.View;
import android.view.ViewGroup;

public class FullyLinearLayoutManager extends LinearLayoutManager {
    static final String TAG = FullyLinearLayoutManager.class.getSimpleName();

    /**
     * Shared output buffer written by measureScrapChild and read straight after each call.
     */
    int[] mMeasuredDimension = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    void measureScrapChild(Recycler recycler, int position, int widthSpec, int heightSpec,
                           int[] measuredDimension) {
        // Any exception is printed and swallowed, leaving the buffer with the previous item's
        // numbers, which onMeasure then adds again.
        try {
            // measures the item at the given position
            View view = recycler.getViewForPosition(position);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                // Margins are added, so the numbers are the space each item takes in the list.
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // The measured view goes back to the recycler so layout can reuse it.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(Recycler recycler, RecyclerView.State state, int widthSpec,
                          int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Every item is measured on every pass, so the cost grows with the adapter size.
        for (int i = 0; i < getItemCount(); i++) {
            measureScrapChild(
                    recycler,
                    i,
                    View.MeasureSpec.makeMeasureSpec(
                            i,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(
                            i,
                            View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);

            // Example, vertical with three items of heights 40, 50 and 60 and first width 300:
            // height 150, width 300.
            if (getOrientation() == HORIZONTAL) {
                width = width + mMeasuredDimension[0];
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                height = height + mMeasuredDimension[1];
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }
        // EXACTLY falls through into the empty cases, which does nothing more; AT_MOST and
        // UNSPECIFIED keep the summed size, even beyond the AT_MOST limit. In the example above,
        // an exact width of 400 gives 400 x 150.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }
}
