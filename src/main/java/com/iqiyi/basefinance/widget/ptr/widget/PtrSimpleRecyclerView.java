/*
 * Wraps a RecyclerView as the scrolling content of a pull-to-refresh layout. createView returns a
 * PullRecyclerView built by createRecyclerView, and every other method casts the inherited
 * contentView field back to RecyclerView to scroll, read padding, or set the adapter and layout
 * manager. isEmpty, isAtTop and isAtBottom derive the list's boundary state from RecyclerViewUtils
 * position queries. Silent load-more installs a scroll listener that sets the shared status field
 * to loading and calls loadMoreListener once the last item comes on screen.
 */
package com.iqiyi.basefinance.widget.ptr.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.iqiyi.basefinance.widget.ptr.internal.PtrAbstractLayout;
import com.iqiyi.feeds.DividerConfig;
import com.iqiyi.feeds.DividerFactory;
import com.iqiyi.feeds.IAdapter;
import com.iqiyi.feeds.PtrSimpleLayout;
import com.iqiyi.feeds.PullRecyclerView;
import com.iqiyi.feeds.RecyclerViewUtils;

/**
 * <p>
 * Recyclerview implement, which add customer view to Ptr Framework
 * </p>
 * <p>
 * 给系统的RecyclerView添加了下拉刷新的功能
 */
public class PtrSimpleRecyclerView extends PtrSimpleLayout {


    public PtrSimpleRecyclerView(Context context) {
        this(context, null);
    }

    public PtrSimpleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrSimpleRecyclerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument form needs Lollipop, the level where View gained the defStyleRes
     * constructor.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PtrSimpleRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Does nothing while contentView is null, so a decoration added before the content view exists
     * is dropped rather than queued.
     */
    public void addItemDecoration2(RecyclerView.ItemDecoration decor) {
        if (contentView != null) {
            ((RecyclerView) contentView).addItemDecoration(decor);
        }
    }

    public void addOnScrollListener2(RecyclerView.OnScrollListener listener) {
        if (contentView != null) {
            ((RecyclerView) contentView).addOnScrollListener(listener);
        }
    }

    @Override
    public void addDivider(DividerConfig config) {
        // Turns the config into an ItemDecoration via DividerFactory and attaches it through
        // addItemDecoration2, so it shares that null guard.
        addItemDecoration2(DividerFactory.create(config));
    }

    @Override
    public void scrollToTop(int scrollThreshold) {
        // When the list sits far down, it first jumps instantly to scrollThreshold so the smooth
        // scroll only animates the short stretch to the top. For example, first visible 50 with
        // threshold 4 jumps to 4 and then animates from 4 to 0, while first visible 3 animates
        // directly.
        if (getFirstVisiblePosition() > scrollThreshold) {
            RecyclerViewUtils.jumpToPosition(((RecyclerView) contentView), scrollThreshold);
        }
        ((RecyclerView) contentView).smoothScrollToPosition(0);
    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        RecyclerViewUtils.scrollToPositionWithOffset(((RecyclerView) contentView), position, offset);
    }

    public void removeOnScrollListener2(RecyclerView.OnScrollListener listener) {
        if (contentView != null) {
            ((RecyclerView) contentView).removeOnScrollListener(listener);
        }
    }

    @Override
    public View createView(Context context) {
        return createRecyclerView(context);
    }

    @Override
    public void scrollBy(int y) {
        ((RecyclerView) contentView).scrollBy(0, y);
    }

    @Override
    public void resetScroll(boolean animate) {
        // An animated reset reuses scrollToTop with a threshold of 4. Otherwise it jumps straight
        // to position 0 and sends the list a lost-focus event.
        if (animate) {
            scrollToTop(4);
        } else {
            RecyclerViewUtils.jumpToPosition(((RecyclerView) contentView), 0);
            ((RecyclerView) contentView).onWindowFocusChanged(false);
        }
    }

    /**
     * Disables the over-scroll glow, uses this layout's default layout params, and copies this
     * layout's background onto the list. When no background is set, the list keeps its own.
     */
    protected RecyclerView createRecyclerView(Context context) {
        PullRecyclerView recyclerView = new PullRecyclerView(context);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LayoutParams lp = generateDefaultLayoutParams();
        recyclerView.setLayoutParams(lp);
        Drawable background = getBackground();
        if (background != null) {
            recyclerView.setBackgroundDrawable(background);
        }
        return recyclerView;
    }

    @Override
    public void smoothScrollBy(int y) {
        ((RecyclerView) contentView).smoothScrollBy(0, y);
    }

    @Override
    public int getFirstVisiblePosition() {
        return RecyclerViewUtils.firstVisiblePosition(((RecyclerView) this.contentView));
    }

    @Override
    public IAdapter getIAdapter() {
        // Only an adapter that also implements IAdapter is returned; a plain RecyclerView.Adapter
        // yields null.
        Object adapter = ((RecyclerView) contentView).getAdapter();
        if (adapter instanceof IAdapter) {
            return (IAdapter) adapter;
        }
        return null;
    }

    @Override
    public int getLastVisiblePosition() {
        return RecyclerViewUtils.lastVisiblePosition(((RecyclerView) this.contentView));
    }

    @Override
    public int getListPaddingBottom() {
        return ((RecyclerView) contentView).getPaddingBottom();
    }

    @Override
    public int getListPaddingLeft() {
        return ((RecyclerView) contentView).getPaddingLeft();
    }

    @Override
    public int getListPaddingRight() {
        return ((RecyclerView) contentView).getPaddingRight();
    }

    @Override
    public int getListPaddingTop() {
        return ((RecyclerView) contentView).getPaddingTop();
    }

    @Override
    public boolean isEmpty() {
        // Empty means any of these: no view, no layout manager, no adapter, or zero items. Each
        // cast and getAdapter call is reached only after the earlier null checks have passed.
        return contentView == null
                || ((RecyclerView) contentView).getLayoutManager() == null
                || ((RecyclerView) contentView).getAdapter() == null
                || ((RecyclerView) contentView).getAdapter().getItemCount() == 0;
    }

    @Override
    public boolean isAtTop() {
        // At top means item 0 is completely visible. If item 0 is even partly scrolled off, the
        // first completely visible position becomes 1 and this returns false. Without a view or
        // layout manager the result is false.
        if (contentView != null && ((RecyclerView) contentView).getLayoutManager() != null) {
            return RecyclerViewUtils.firstCompletelyVisiblePosition(((RecyclerView) contentView)) == 0;
        }
        return false;
    }

    @Override
    public boolean isAtBottom() {
        // At bottom means the last completely visible position equals itemCount - 1. With 10
        // items, item 9 must be fully on screen.
        return contentView != null &&
                ((RecyclerView) contentView).getLayoutManager() != null &&
                ((RecyclerView) contentView).getAdapter() != null &&
                RecyclerViewUtils.lastCompletelyVisiblePosition(((RecyclerView) contentView)) ==
                        ((RecyclerView) contentView).getAdapter().getItemCount() - 1;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (contentView != null) {
            ((RecyclerView) contentView).setAdapter(adapter);
        }
    }

    @Override
    public void setIAdapter(IAdapter iAdapter) {
        RecyclerView.Adapter adapter = null;
        // An IAdapter is applied only if it is also a RecyclerView.Adapter. A null argument passes
        // through as null and clears the adapter. Any other IAdapter returns early and leaves the
        // current adapter in place.
        if (iAdapter instanceof RecyclerView.Adapter) {
            adapter = (RecyclerView.Adapter) iAdapter;
        } else if (iAdapter != null) {
            return;
        }
        setAdapter(adapter);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        if (contentView != null) {
            ((RecyclerView) contentView).setItemAnimator(animator);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (contentView != null) {
            ((RecyclerView) contentView).setLayoutManager(layoutManager);
        }
    }

    /**
     * 悄然加载更多
     *
     * @param silence
     */
    @Override
    public void setSilenceLoadmore(boolean silence) {
        // Acts only when silence is true and the view exists. Every such call adds another
        // listener, and passing false does not remove one added earlier.
        if (contentView != null && silence)
            ((RecyclerView) contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // These three counts feed the end-of-list test below.
                    int firstVisibleItem = RecyclerViewUtils.firstVisiblePosition(recyclerView);
                    int visibleItemCount = RecyclerViewUtils.visibleItemCount(recyclerView);
                    int totalItemCount = RecyclerViewUtils.totalItemCount(recyclerView);
                    Log.e("$$$$$$", "visibleItemCount:" + visibleItemCount + "firstVisibleItem:" + firstVisibleItem + "totalItemCount:" + totalItemCount);
                    // 最后一项可见且当前未在加载时，触发加载更多
                    if (loadMoreListener != null && visibleItemCount != totalItemCount
                            && totalItemCount != 0 && totalItemCount == (visibleItemCount + firstVisibleItem)
                            && !(status == PtrAbstractLayout.PtrStatus.PTR_STATUS_LOADING)) {
                        // Status is set to loading before onLoadMore is called, so later scroll
                        // events do not fire again until status is changed elsewhere. For example,
                        // first 15, visible 5 and total 20 triggers a load. A list whose items all
                        // fit on screen (visible equals total), or an empty list, never triggers.
                        status = PtrAbstractLayout.PtrStatus.PTR_STATUS_LOADING;
                        loadMoreListener.onLoadMore();
                    }
                }
            });
    }
}
