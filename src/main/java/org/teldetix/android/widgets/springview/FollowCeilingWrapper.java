/*
 * Adds a "ceiling" header to the follow-style wrapper. Once the pull passes the header limit, the
 * header is re-laid out to follow the parent's offset, and it returns to its first recorded bounds
 * when the pull drops back. scrollBy2 moves the parent, runs the base notifications, then picks
 * one of these layouts. layoutChildren records the header's first bounds and refreshes the drag
 * limits. Load-more is deferred to a main-thread task that runs 250 ms later, but only when
 * footerType lacks the 2048 flag.
 */
package org.teldetix.android.widgets.springview;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

//吸顶效果主要实现的类

public class FollowCeilingWrapper extends FollowWrapper {
    /**
     * Always bound to the main looper, whichever thread constructs the wrapper.
     */
    Handler mainHandler;
    /**
     * Recorded once, and only when pull-to-refresh is enabled; while null, both
     * layoutCeilingHeader and restoreCeiling do nothing.
     */
    Rect headerInitialRect;
    /**
     * A single instance, so removeCallbacks can cancel a pending post before a new one.
     */
    LoadMoreRunnable ceilingTask = new LoadMoreRunnable();

    public FollowCeilingWrapper() {
        initHandler();
    }

    public FollowCeilingWrapper(SpringView parentView) {
        initHandler();
    }

    private void removeScrollListeners() {
        if (contentView != null && contentView instanceof RecyclerView) {
            for (int i = 0; i < 3; i++) {
                ((RecyclerView) contentView).removeOnScrollListener(null);
            }
        }
    }

    /**
     * Places the header's top at the listener's top minus the pull, keeping its recorded width and
     * height. Example: listener top 0 and scrollY -150 put the header at -150, which is the
     * visible top of the scrolled parent.
     */
    void layoutCeilingHeader() {
        if (headerView != null && headerDragListener != null && headerInitialRect != null) {
            int offset = -getScrollOffset();
            int top = headerDragListener.getTop();
            headerView.layout(headerInitialRect.left, top - offset, headerInitialRect.right, (headerInitialRect.bottom - headerInitialRect.top) + (top - offset));
        }
    }

    void restoreCeiling() {
        if (headerView != null && headerDragListener != null && headerInitialRect != null) {
            // Skips the relayout when the header already sits at its recorded top.
            if (headerView.getTop() == headerInitialRect.top) {
                return;
            }
            headerView.layout(headerInitialRect.left, headerInitialRect.top, headerInitialRect.right, headerInitialRect.bottom);
        }
    }

    void postLoadMoreTask() {
        // Removing first debounces repeated calls, so one task runs 250 ms after the last call.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(ceilingTask);
            mainHandler.postDelayed(ceilingTask, 250);
        }
    }

    boolean hasCeilingFlag() {
        // Reads footerType through the parent, so springView must be set.
        if (springView.hasFlag(footerType, 2048))
            return true;
        return false;
    }

    @Override
    protected void scrollBy2(int dX, int dY) {
        if (springView == null) {
            return;
        }
        // scrollOffset is updated before the parent scrolls by the negated delta, so listeners and
        // the animator see the new sum.
        scrollOffset += dY;
        springView.scrollBy(0, -dY);
        notifyPreDrag();
        notifyDrop(Math.abs(scrollOffset));
        updateDragLimit(dY);
        dispatchScroll(0, scrollOffset);
        // The ceiling layout applies when over the header limit, or when the pull exceeds a
        // nonzero headerLimitHeight.
        if (isHeaderOverLimit() || ((-getScrollOffset()) > headerLimitHeight && headerLimitHeight != 0)) {
            layoutCeilingHeader();
        } else {
            restoreCeiling();
        }

    }

    @Override
    protected void layoutChildren(boolean changed, int l, int t, int r, int b) {
        if (springView == null) {
            return;
        }
        if (headerView != null && headerDragListener != null) {
            int crrOffset = headerDragListener.getTop();
            // On the first pass the header goes just above the listener's top and its bounds are
            // captured; later passes pin it or put it back.
            if (headerInitialRect == null) {
                headerView.layout(0, crrOffset - headerView.getMeasuredHeight(), springView.getWidth(), crrOffset);
                if (headerInitialRect == null && headerView != null && presenter.isCanPullRefresh()) {
                    headerInitialRect = new Rect(headerView.getLeft(), headerView.getTop(), headerView.getRight(), headerView.getBottom());
                }
            } else {
                if (-getScrollOffset() > headerLimitHeight) {
                    layoutCeilingHeader();
                } else {
                    headerView.layout(0, crrOffset - headerView.getMeasuredHeight(), springView.getWidth(), crrOffset);
                }
            }
            // The header's measured height becomes its limit; a positive max height from the
            // listener replaces headerMaxDrag.
            headerLimitHeight = headerView.getMeasuredHeight();
            int targetLimit = headerDragListener.getDragMaxHeight(headerView);
            if (targetLimit > 0) {
                headerMaxDrag = targetLimit;
            }
        }
        if (footerView != null) {
            // Laid out just below the parent's bottom. The listener is used without a null check,
            // so setFooter must supply one with the view.
            footerView.layout(0, springView.getHeight(), springView.getWidth(), springView.getHeight() + footerView.getMeasuredHeight());
            footerHeight = footerView.getMeasuredHeight();
            int targetLimit = footerDragListener.getDragMaxHeight(footerView);
            if (targetLimit > 0) {
                footerMaxDrag = targetLimit;
            }
        }
        if (contentView != null) {
            removeScrollListeners();
            contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
            layoutChildren();
        }
    }

    /**
     * Unlike the base version, state 7 and onLoadMore are not set here; the delayed task sets
     * them.
     */
    @Override
    void startLoadMore(boolean show) {
        if (footerView == null) {
            return;
        }
        callLoadMore();
        if (!isFooterLoading() && !isFooterFinishing()) {
            if (footerDragListener != null) {
                footerDragListener.onStartAnim(show);
            }
            if (freshListener != null && !hasCeilingFlag() && ceilingTask != null) {
                postLoadMoreTask();
            }
        }
    }

    class LoadMoreRunnable implements Runnable {
        @Override
        public void run() {
            if (mainHandler != null) {
                mainHandler.removeCallbacks(ceilingTask);
            }
            // Re-checks that the footer is still pulled, so a pull released during the 250 ms
            // delay never loads.
            if (freshListener != null && isFooterPulled()) {
                setFooterState(7);
                freshListener.onLoadMore();
            }
        }
    }

    void initHandler() {
        // Handler() binds to the current looper, which is the main one in this branch; otherwise
        // the main looper is named explicitly.
        mainHandler = Looper.myLooper() == Looper.getMainLooper() ? new Handler() : new Handler(Looper.getMainLooper());
    }
}
