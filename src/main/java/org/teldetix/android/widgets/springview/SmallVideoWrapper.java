/*
 * Pull-to-refresh wrapper for a vertical small-video list. A pulled header is moved by
 * translationY, while a pulled footer is moved by scrolling the SpringView itself, and
 * getScrollOffset reads whichever applies. When a load finishes from footer state 7, a message to
 * scrollHandler collapses the footer and moves the list forward by the same amount, so new content
 * slides in where the footer was. Layout places the header above and the footer below the visible
 * area and raises both over the content.
 */
package org.teldetix.android.widgets.springview;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import com.iqiyi.feeds.RecyclerViewPager;

public class SmallVideoWrapper extends OverLapWrapper {

    /**
     * This Handler binds to the looper of the thread that builds the wrapper, so the wrapper has
     * to be built on a thread that has one.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isAnimating())
                animator.cancel();

            int offset = getScrollOffset();

            // Collapsing the footer only happens when it is still pulled open over a RecyclerView.
            // Otherwise the base class finishes the load normally.
            if (offset > 0 && contentView != null && contentView instanceof RecyclerView) {
                RecyclerView rv = ((RecyclerView) contentView);
                // The scrolling flag is held only for the collapse and the list move, then cleared
                // after notifyFinish.
                scrolling = true;
                rv.stopScroll();
                scrollBy2(0, offset);
                if (rv instanceof RecyclerViewPager) {
                    // RecyclerViewPager lists advance one item; other lists scroll by the same pixels.
                    rv.smoothScrollToPosition(((RecyclerViewPager)rv).getCurrentPosition() + 1);
                } else {
                    rv.scrollBy(0, offset);
                }
                setFooterState(6);
                notifyFinish();
                scrolling = false;
            } else {
                SmallVideoWrapper.super.onFinishFreshAndLoad();
            }
        }
    };

    @Override
    protected void scrollBy2(int dx, int dy) {
        if(springView == null) {
            return;
        }

        // scrollOffset accumulates every dy and is used as the header translation while dragging.
        scrollOffset += dy;

        if (shouldStartDrag(dy)) {
            if (headerView != null) {
                // While dragging, the header follows the total offset. In other cases the
                // SpringView scrolls the opposite way, so a positive dy pulls the footer back.
                ViewCompat.setTranslationY(headerView, scrollOffset);
            }
        } else {
            springView.scrollBy(0, -dy);
        }

        notifyPreDrag();

        // Listeners get the offset magnitude, so header and footer pulls both report positive
        // distances.
        notifyDrop(Math.abs(scrollOffset));

        updateDragLimit(dy);

        dispatchScroll(0, scrollOffset);
    }

    @Override
    protected void layoutChildren(boolean changed, int l, int t, int r, int b) {
        if (springView != null) {
            if (headerView != null) {
                // The header's bottom edge sits at headerOffset2, so an offset of 0 keeps it
                // entirely above the top.
                headerOffset2 = headerDragListener.getOffset(headerView);
                headerView.layout(0, -headerView.getMeasuredHeight() + headerOffset2, springView.getWidth(), headerOffset2);
                headerLimitHeight = headerDragListener.getDragSpringHeight(headerView);
                int tmp = headerDragListener.getDragMaxHeight(headerView);
                // A non-positive maximum from the drag listener keeps the previous headerMaxDrag.
                if (tmp > 0)
                    headerMaxDrag = tmp;

                // If the listener gives no spring height, the header's full measured height
                // becomes the refresh threshold.
                if (headerLimitHeight <= 0) {
                    headerLimitHeight = headerView.getMeasuredHeight();
                }
            }
            if (footerView != null) {
                footerView.layout(0, springView.getHeight(), springView.getWidth(), springView.getHeight() + footerView.getMeasuredHeight());
                footerHeight = footerDragListener.getDragSpringHeight(footerView);
                int tmp = footerDragListener.getDragMaxHeight(footerView);
                if (tmp > 0)
                    footerMaxDrag = tmp;

                if (footerHeight <= 0) {
                    footerHeight = footerView.getMeasuredHeight();
                }
            }
            if (contentView != null)
                contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());

            layoutChildren();
        }

        // Header and footer are drawn over the content, so they overlap it rather than push it.
        if (headerView != null)
            headerView.bringToFront();

        if (footerView != null)
            footerView.bringToFront();
    }

    @Override
    public void onFinishFreshAndLoad() {
        if (footerState == 7) {
            setFooterState(8);
            // Any queued collapse is removed first, so repeated finishes post only one.
            scrollHandler.removeMessages(0);
            scrollHandler.sendEmptyMessage(0);
        }
        else if (headerState == 3) {
            setHeaderState(4);
            initLayout();
            notifyFinish();
        }
    }

    @Override
    protected boolean isFooterPulled() {
        return footerView != null && getScrollOffset() > 0;
    }

    @Override
    protected boolean isFooterOverLimit() {
        // The footer counts as over its limit once the SpringView has scrolled by at least
        // footerHeight.
        return footerView != null && getScrollOffset() >= footerHeight;
    }

    @Override
    protected int getScrollOffset() {
        if (isHeaderPulled()) {
            // A header pulled down by 50px has translationY 50, which gives an offset of -50. That
            // negative value keeps isFooterPulled false.
            return (int) -ViewCompat.getTranslationY(headerView);
        } else if (springView != null) {
            return springView.getScrollY();
        } else {
            return super.getScrollOffset();
        }
    }

}
