/*
 * Base for players that follow a RecyclerView: the constructor registers a scroll listener, then
 * calls initView. Scroll-state changes go to the abstract onScrollState. Scroll deltas go to
 * onScrolled2, which by default shifts the container with the content and detaches the current
 * holder once it has moved a full height away. onDestroy is final: it calls onRelease, unregisters
 * the listener, drops references and clears the handler.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.feeds.video.data.Setting;

public abstract class FeedScrollPlayer<BEAN, T extends CardPlayer<BEAN>, PLAYER> implements PlayerLifecycle {
    protected Setting setting;
    protected T currentHolder;
    protected ViewGroup container;
    protected Context context;
    protected RecyclerView recyclerView;
    protected Handler handler = new Handler();
    String sourceId = "1";

    public FeedScrollPlayer(Context context, RecyclerView recyclerView, ViewGroup container) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.container = container;
        // initView runs inside this constructor, before any subclass field initializers or
        // constructor body.
        registerScrollListener();
        initView();
    }

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            onScrollState(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            onScrolled2(recyclerView, dx, dy);

        }
    };

    private void registerScrollListener() {
        if(recyclerView == null) return;
        recyclerView.addOnScrollListener(scrollListener);
    }

    abstract void initView();

    /**
     * x follows +dx and y follows -dy, because a positive dy moves content up. Example: y=100,
     * height 300, dy=400 gives y=-300; |-300| >= 300, so onScrollUp runs and the holder is
     * detached.
     */
    protected void onScrollOffset(int offsetX, int offsetY) {
        if(container != null) {
            container.setX(container.getX() + offsetX);
            container.setY(container.getY() - offsetY);
        }
        if(container == null) return;
        // once the container has scrolled fully out of view, the current holder is detached
        if(Math.abs(container.getY()) >= container.getHeight()) {
            if (container.getY() < 0) {
                onScrollUp();
            } else {
                onScrollDown();
            }
            onHolderDetached(currentHolder);
        }
    }

    /**
     * Called when the scroll state of the list changes.
     * @param recyclerView
     * @param newState
     */
    abstract void onScrollState(RecyclerView recyclerView, int newState);

    protected void onScrolled2(RecyclerView recyclerView, int dx, int dy) {
        onScrollOffset(dx, dy);
    }

    /**
     * Moves the container to the window location of the given view.
     * @param newPlaceView
     */
    protected void adjustContainerPosition(View newPlaceView) {
        if(newPlaceView == null) {
            return;
        }
        // Window coordinates are applied as the container's x and y, which are relative to its
        // parent.
        int[] xy = new int[2];
        newPlaceView.getLocationInWindow(xy);
        if(container != null) {
            container.setX(xy[0]);
            container.setY(xy[1]);
        }
    }

    protected abstract void onHolderChanged(T currentHolder);

    protected void onScrollUp() {

    }

    protected void onScrollDown() {

    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    protected abstract void onHolderDetached(T holder);

    @Override
    public final void onDestroy() {
        // onRelease runs first, while the list, container and context are still set.
        onRelease();
        if(recyclerView != null) recyclerView.removeOnScrollListener(scrollListener);
        recyclerView = null;
        container = null;
        if(handler != null) {
            // A null token removes every pending callback and message.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        context = null;
    }

    protected abstract void onRelease();

    public T getCurrentHolder() {
        return currentHolder;
    }
}
