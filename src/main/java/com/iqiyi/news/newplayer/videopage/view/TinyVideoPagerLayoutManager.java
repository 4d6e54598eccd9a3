/*
 * A LinearLayoutManager that turns a RecyclerView into a video pager. A VideoSnapHelper attached
 * to the RecyclerView snaps the scrolling. Each scroll call records its last delta, and a child
 * attach/detach listener plus the idle-scroll hook report page events to an optional
 * PageChangeListener. The sign of the recorded delta gives the detach callback its scroll
 * direction. The attached and selected callbacks fire only while exactly one child view is laid
 * out.
 */
package com.iqiyi.news.newplayer.videopage.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iqiyi.news.VideoSnapHelper;
import com.iqiyi.news.PageChangeListener;

public class TinyVideoPagerLayoutManager extends LinearLayoutManager {
    private static final String TAG = TinyVideoPagerLayoutManager.class.getSimpleName();
    /**
     * Last dx or dy passed to a scroll call. Zero or positive counts as forward on detach; for
     * example, dy = -40 gives forward = false.
     */
    int scrollDistance;
    private RecyclerView recyclerView;
    private VideoSnapHelper snapHelper;
    PageChangeListener pageListener;
    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {

            // Reports an attach only when this view is the single child, so views attached next to
            // others mid-scroll are not reported.
            if (pageListener != null && getChildCount() == 1)
                pageListener.onChildAttached(view);
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

            if (pageListener != null) {
                boolean forward = scrollDistance >= 0;
                int position = getPosition(view);
                pageListener.onPageDetached(forward, position, view);
            }
        }
    };

    public TinyVideoPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    public TinyVideoPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    /**
     * Both constructors create the snap helper here, but it is attached to a RecyclerView only in
     * onAttachedToWindow.
     */
    private void initSnapHelper() {
        snapHelper = new VideoSnapHelper();
        snapHelper.init();
    }

    public void setPageListener(PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        // Unregisters from the previously attached RecyclerView before registering on the new one,
        // so a reattach does not leave the listener on two views.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnChildAttachStateChangeListener(attachStateListener);
        }
        this.recyclerView = view;
        this.recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // On idle, the snapped view is taken as the selected page. The last-page flag is
                // true when its position equals getItemCount() - 1, e.g. position 9 of 10 items.
                View view = snapHelper.findSnapView(this);
                if (view != null) {
                    int position = getPosition(view);
                    if (pageListener != null && getChildCount() == 1)
                        pageListener.onPageSelected(position, view, position == getItemCount() - 1);
                }
                break;
        }
    }


    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before delegating, so a detach caused by this scroll sees its direction.
        scrollDistance = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDistance = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

}
