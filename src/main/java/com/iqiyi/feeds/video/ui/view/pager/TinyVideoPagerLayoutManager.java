/*
 * A LinearLayoutManager that pages through items and reports page events to an optional listener.
 * Once attached to a RecyclerView, it attaches the snap helper there and watches children being
 * attached and detached. The scroll overrides record the last delta, whose sign the detach
 * callback reports as the direction. When scrolling goes idle, the view picked by the snap helper
 * is reported with its position.
 */
package com.iqiyi.feeds.video.ui.view.pager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iqiyi.feeds.OnItemActionListener;
import com.iqiyi.feeds.SlowPagerSnapHelper;

public class TinyVideoPagerLayoutManager extends LinearLayoutManager {

    private static final String LOG_TAG = "TinyVideoPagerLayoutManager";

    private OnItemActionListener pageListener;
    private SlowPagerSnapHelper snapHelper;

    /**
     * Kept so the child listener can be taken off the old RecyclerView when this manager is
     * attached to another.
     */
    private RecyclerView recyclerView;
    /**
     * Delta of the last scroll; its sign gives the direction
     */
    private int lastScrollDelta;

    /**
     * Constructor
     *
     * @param context     Current context.
     * @param orientation Layout orientation.
     */
    public TinyVideoPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initPaging();
    }

    /**
     * Constructor
     *
     * @param context       Current context.
     * @param orientation   Layout orientation.
     * @param reverseLayout When true, layout from end to start.
     */
    public TinyVideoPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initPaging();
    }

    /**
     * Shared by both constructors; prefetch of three items applies when this manager's list is
     * nested inside another RecyclerView.
     */
    private void initPaging() {
        setInitialPrefetchItemCount(3);
        setItemPrefetchEnabled(true);

        snapHelper = new SlowPagerSnapHelper();
        snapHelper.setFastSpeed();
    }


    /**
     * May stay null; each callback checks it first, so without a listener no events fire.
     */
    public void setPageListener(OnItemActionListener pageListener) {
        this.pageListener = pageListener;
    }
    
    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        snapHelper.attachToRecyclerView(recyclerView);

        // Removing from the previous view first stops a stale view from still calling back into
        // this manager.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnChildAttachStateChangeListener(attachStateListener);
        }
        this.recyclerView = recyclerView;
        this.recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Reports only when this is the sole attached child, for example the first page laid
            // out in an empty list.
            if (pageListener != null && getChildCount() == 1) {
                pageListener.onItemClick(view);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if(pageListener != null) {
                // The flag is true when the last delta was zero or positive, so a delta of 0
                // counts as the forward direction.
                pageListener.onItemStateChanged(lastScrollDelta >= 0, getPosition(view), view);
            }
        }
    };

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Null when the snap helper finds no view, in which case nothing is reported.
                View snapView = snapHelper.findSnapView(this);
                if (snapView == null) return;
                final int position = getPosition(snapView);
                if (pageListener != null && getChildCount() == 1){
                    // The last flag marks the final item: with 5 items, position 4 gives true.
                    pageListener.onItemAction(position, snapView, position == getItemCount() -1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stores the requested dx, not the distance super actually consumes.
        lastScrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
