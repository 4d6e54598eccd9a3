/*
 * Drives a pull-to-refresh layout in which header, content and footer move as one block, by
 * scrolling the spring view itself. Drag input reaches scrollBy2, which adds to scrollOffset,
 * scrolls the view the opposite way and notifies the drag listeners. The pulled and over-limit
 * checks read the sign of getScrollOffset: negative means the header side and positive means the
 * footer side. layoutChildren parks the header above the visible area and the footer below it.
 * When a load finishes, finishHandler hands the offset over to a RecyclerView content view, and
 * the scrolling flag mutes the nested-scroll callbacks that this hand-off raises.
 */
package org.teldetix.android.widgets.springview;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FollowWrapper extends BaseSpringViewWrapper {
    /**
     * Bottom edge of the header as reported by the header listener's getOffset, refreshed on every
     * layout pass.
     */
    int headerOffset = 0;
    /**
     * True only while finishHandler moves the offset into the list; the nested-scroll overrides
     * below return early while it is set.
     */
    boolean scrolling;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates the wrapper; onFinishFreshAndLoad queues message 0 here.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isAnimating()) {
                animator.cancel();
            }
            // Shifting the spring view by -offset through scrollBy2 and scrolling the list's own
            // items by +offset cancel out on screen, so the list keeps its visible position while
            // the footer gap closes. For example, with an offset of 60 the view moves down 60
            // pixels and the items move up 60.
            int offset = getScrollOffset();
            if (offset > 0 && contentView != null && contentView instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) contentView;
                // Set before the RecyclerView scroll so that nested callbacks raised during that
                // scroll are ignored; it is cleared once the hand-off is done.
                scrolling = true;
                recyclerView.stopScroll();
                scrollBy2(0, offset);
                recyclerView.scrollBy(0, offset);
                setFooterState(6);
                notifyFinish();
                scrolling = false;
            } else {
                // Without a positive offset or a RecyclerView content view, it falls back to the
                // inherited finish handling.
                FollowWrapper.super.onFinishFreshAndLoad();
            }
        }
    };

    @Override
    protected boolean isHeaderPulled() {
        return headerView != null && getScrollOffset() < 0;
    }

    @Override
    protected boolean isFooterPulled() {
        return footerView != null && getScrollOffset() > 0;
    }

    @Override
    protected boolean isHeaderOverLimit() {
        // For example, with headerLimitHeight 120 and an offset of -130, 130 >= 120, so the header
        // is over the limit.
        return headerView != null && -getScrollOffset() >= headerLimitHeight;
    }

    @Override
    protected boolean isFooterOverLimit() {
        return footerView != null && getScrollOffset() >= footerHeight;
    }

    @Override
    protected void initLayout() {
        // Cancelling first keeps two animations from driving the offset at the same time.
        if (isAnimating()) {
            animator.cancel();
        }
        setHeaderState(2);
        animateScroll(-getScrollOffset(), 0, 250, interpolator);
    }

    /**
     * Returns false when no external controller is set; otherwise it returns what the controller's
     * takeControl reports.
     */
    private boolean initHeaderLimit() {
        boolean result = false;
        if (externalController != null) {
            result = externalController.takeControl();
        }
        return result;
    }

    /**
     * Places every extra child other than header, footer and content at the top-left corner, at
     * its measured size.
     */
    protected void layoutChildren() {
        int childCount = springView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = springView.getChildAt(i);
            if (child != null
                    && child != headerView
                    && child != footerView
                    && child != contentView) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void scrollBy2(int offsetX, int offsetY) {
        if (springView == null) {
            return;
        }
        // The offset and the view scroll move in opposite directions, and drop listeners receive
        // the absolute offset, so both sides report a positive distance.
        scrollOffset += offsetY;
        springView.scrollBy(0, -offsetY);
        notifyPreDrag();
        notifyDrop(Math.abs(scrollOffset));
        updateDragLimit(offsetY);
        dispatchScroll(0, scrollOffset);
    }

    @Override
    protected void layoutChildren(boolean changed, int left, int top, int right, int bottom) {

        if (springView != null) {
            if (headerView != null) {
                // With a header height of 150 and an offset of 0, the header spans -150 to 0 and
                // is fully hidden above the content.
                headerOffset = headerDragListener.getOffset(headerView);
                headerView.layout(0,
                        -headerView.getMeasuredHeight() + headerOffset,
                        springView.getWidth(),
                        headerOffset);
                headerLimitHeight = headerDragListener
                        .getDragSpringHeight(headerView);

                // A non-positive maximum from the listener leaves the current headerMaxDrag in
                // place.
                int maxDrag = headerDragListener.getDragMaxHeight(headerView);
                if (maxDrag > 0) {
                    headerMaxDrag = maxDrag;
                }
                // Falls back to the measured header height when the listener reports no spring
                // height.
                if (headerLimitHeight <= 0) {
                    headerLimitHeight = headerView.getMeasuredHeight();
                }
            }

            if (footerView != null) {
                // Starts at the spring view's bottom edge, so the footer stays hidden until the
                // view scrolls.
                footerView.layout(0,
                        springView.getHeight(),
                        springView.getWidth(),
                        springView.getHeight() + footerView.getMeasuredHeight());
                // Unlike OverLapWrapper, this class always uses the footer's measured height as
                // the trigger distance.
                footerHeight = footerView.getMeasuredHeight();

                int maxDrag = footerDragListener.getDragMaxHeight(footerView);
                if (maxDrag > 0) {
                    footerMaxDrag = maxDrag;
                }
            }
            if (contentView != null) {
                contentView.layout(0,
                        0,
                        contentView.getMeasuredWidth(),
                        contentView.getMeasuredHeight());
            }

            layoutChildren();
        }
    }

    @Override
    protected void notifyFinish() {
        // Header states 1 to 4 are handled first; because of the else, one call finishes at most
        // one side.
        if (headerState > 0 && headerState < 5) {
            // Nothing changes while isHeaderRefreshing() holds.
            if (isHeaderRefreshing()) {
                return;
            }
            if (headerDragListener != null) {
                headerDragListener.onFinishAnim();
            }
            if (!isHeaderFinishing()) {
                setHeaderState(0);
            }
        } else if (footerState >= 5) {
            if (isFooterLoading()) {
                return;
            }
            if (!isFooterFinishing()) {
                if (footerDragListener != null) {
                    footerDragListener.onFinishAnim();
                }
                setFooterState(0);
            }
        }
    }

    @Override
    public void onFinishFreshAndLoad() {
        // State 7 moves to 8 and the rest is deferred to finishHandler; removing pending messages
        // first keeps a single finish queued.
        if (footerState == 7) {
            setFooterState(8);
            finishHandler.removeMessages(0);
            finishHandler.sendEmptyMessageDelayed(0, 0);
        } else if (headerState == 3) {
            setHeaderState(4);
            if (springView != null) {
                // The null check short-circuits, so takeControl is only asked when a header
                // listener exists.
                if (headerDragListener == null || initHeaderLimit()) {
                    springView.changeHeader(4);
                } else {
                    springView.changeHeader(2);
                }
            }
            // Any state other than footer 7 or header 3 leaves everything unchanged.
            notifyFinish();
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Ignored while finishHandler scrolls the list, so that synthetic scroll is not treated as
        // a fling.
        if (scrolling) {
            return false;
        }
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] consumed) {
        // Only upward unconsumed scroll is dropped during the hand-off; other scroll still reaches
        // the inherited logic.
        if (scrolling && dyUnconsumed > 0) {
            return;
        }
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, consumed);
    }

    @Override
    public void onStopNestedScroll(View child) {
        if (scrolling) {
            return;
        }
        super.onStopNestedScroll(child);
    }
}
