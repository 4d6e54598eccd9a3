package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list of full-page items (the small-video pager): the current position is the item that fills
 * the page, else the first one showing.
 */
public class RecyclerViewPager extends RecyclerView {

    public RecyclerViewPager(Context context) {
        super(context);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentPosition() {
        if (!(getLayoutManager() instanceof LinearLayoutManager)) {
            return NO_POSITION;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        int position = manager.findFirstCompletelyVisibleItemPosition();
        return position != NO_POSITION ? position : manager.findFirstVisibleItemPosition();
    }
}
