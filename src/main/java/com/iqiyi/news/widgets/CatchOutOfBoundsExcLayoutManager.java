/*
 * A LinearLayoutManager that catches any IndexOutOfBoundsException thrown while laying out
 * children and prints its stack trace instead of passing it on, so that layout pass stops where it
 * failed. Other exception types still propagate.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CatchOutOfBoundsExcLayoutManager extends LinearLayoutManager {


    Context context;
    public CatchOutOfBoundsExcLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    public CatchOutOfBoundsExcLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.context = context;
    }

    public CatchOutOfBoundsExcLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
