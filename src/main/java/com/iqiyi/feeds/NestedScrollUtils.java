/*
 * Static helpers that split one vertical scroll delta between a header's own movement and the
 * scrollable view inside it. They start, reset or stop that inner view through the wrapper the
 * parent's recycler maps to it. preScrollUp and preScrollDown move a HeaderBehavior child until it
 * reaches its bound and report how much it took. scrollChild and scrollChildBy pass the rest on
 * and report the change in the header's offset. Callers subtract each result from their delta and
 * pass the remainder along.
 */
package com.iqiyi.feeds;

import android.view.View;

import java.util.List;

public class NestedScrollUtils {
    /**
     * One buffer shared by all calls; each user zeroes it before passing it to onNestedPreScroll,
     * so calls must not interleave.
     */
    final static int[] consumed = new int[2];

    public static int preScrollUp(BaseNestedLayout parent, View header,
                                  View scrollingView, int dy) {
        if (parent == null || header == null || scrollingView == null)
            return 0;
        Behavior behavior = parent.getBehavior(header);
        if (!(behavior instanceof HeaderBehavior))
            return 0;
        HeaderBehavior headerBehavior = (HeaderBehavior) behavior;
        int height = parent.getHeight();
        int headerHeight = header.getHeight();
        int layoutTop = headerBehavior.getLayoutTop();
        // scrollY is the header top that puts the header's bottom on the parent's bottom. Example:
        // a 1000 px parent and a 400 px header give 600.
        int scrollY = height - headerHeight;
        int top = header.getTop();
        // The header moves only while its top lies between that line (exclusive) and its layout
        // top. With top 700 and dy 250, scrolled is min(100, 250) = 100, so the header stops at
        // the line.
        if (scrollY != layoutTop && top > scrollY && top <= layoutTop) {
            int scrolled = Math.min(top - scrollY, dy);
            consumed[0] = consumed[1] = 0;
            behavior.onNestedPreScroll(parent, header, scrollingView, 0, scrolled, consumed, 0);
            // If the header's behavior took less than dy, the inner view's scroll is reset through
            // its wrapper.
            if (dy - consumed[1] != 0) {
                resetScroll(parent, header, scrollingView);
            }
            return consumed[1];
        } else if (top == scrollY) {
            if (dy != 0)
                resetScroll(parent, header, scrollingView);
        }
        return 0;
    }

    public static int scrollChild(BaseNestedLayout parent, View header,
                                  View scrollingView, int type, int dxUnconsumed, int dyUnconsumed) {
        if ((parent == null || scrollingView == null) || dyUnconsumed == 0)
            return 0;
        Behavior behavior = parent.getBehavior(header);
        if (!(behavior instanceof ChildScrollBehavior))
            return 0;
        ChildScrollBehavior headerBehavior = (ChildScrollBehavior) behavior;
        // The result is the header offset before minus after; for example, going from -100 to -160
        // returns 60.
        int originTop = headerBehavior.getTopAndBottomOffset();
        headerBehavior.onNestedScroll(parent, header, scrollingView, 0, 0, dxUnconsumed, dyUnconsumed, type);
        return originTop - headerBehavior.getTopAndBottomOffset();
    }


    /**
     * Runs adjustTopView for each ChildScrollBehavior child and cancels the fling of each
     * FlingBehavior child. The two checks are independent, so one behavior can receive both calls.
     */
    public static void adjustChildren(BaseNestedLayout parent) {
        List<View> children = parent.getLayoutViews();
        for (View v : children) {
            Behavior behavior = parent.getBehavior(v);
            if (behavior instanceof ChildScrollBehavior) {
                ChildScrollBehavior childScrollBehavior = (ChildScrollBehavior) behavior;
                childScrollBehavior.adjustTopView(parent);
            }
            if (behavior instanceof FlingBehavior) {
                FlingBehavior flingBehavior = (FlingBehavior) behavior;
                flingBehavior.cancelFling(parent);
            }
        }
    }

    public static void startScroll(BaseNestedLayout parent, View target) {
        if (target == null)
            return;
        ScrollableWrapper scrollController = parent.getRecycler().getWrapper(target);
        scrollController.startScroll();
    }

    public static void resetScroll(BaseNestedLayout parent, View header, View target) {
        if (target == null)
            return;
        ScrollableWrapper scrollController = parent.getRecycler().getWrapper(target);
        scrollController.resetScroll();
    }

    /**
     * Offset that brings the bottom of the bottom-most non-GONE view onto the parent's bottom.
     * Example: a 1000 px parent and a 400 px view laid out at 1500 give -(1500 - 600) = -900.
     * Returns 0 when that view has no HeaderBehavior.
     */
    public static int getTopBoundOffset(BaseNestedLayout parent, View headerView) {
        View v = ScrollableViewFinder.findBottomVisibleView(parent);
        Behavior behavior = parent.getBehavior(v);
        if (behavior instanceof HeaderBehavior) {
            HeaderBehavior headerBehavior = (HeaderBehavior) behavior;
            int layoutTop = headerBehavior.getLayoutTop();
            int height = parent.getHeight();
            int childHeight = v.getHeight();
            int reverseTopBound = height - childHeight;
            int topBoundOffset = layoutTop - reverseTopBound;
            return -topBoundOffset;
        }
        return 0;
    }

    public static int preScrollDown(BaseNestedLayout parent, View header,
                                    View scrollingView, int dy) {
        if (parent == null || header == null || scrollingView == null)
            return 0;
        Behavior behavior = parent.getBehavior(header);
        if (!(behavior instanceof HeaderBehavior))
            return 0;
        HeaderBehavior headerBehavior = (HeaderBehavior) behavior;
        int height = parent.getHeight();
        int headerHeight = header.getHeight();
        int layoutTop = headerBehavior.getLayoutTop();
        // scrollY works out to headerHeight + layoutTop - abs(top bound), the header's bottom when
        // the layout sits at that bound. Example: a 400 px header at layout top 0 with a bound of
        // -900 gives -500.
        int absScrollY = Math.abs(getTopBoundOffset(parent, header));
        int topBound = absScrollY - layoutTop;
        int scrollY = -(topBound - headerHeight);
        int bottom = header.getBottom();
        // The header moves only while its bottom lies from scrollY up to just below headerHeight.
        // With a 400 px header, bottom 300 and dy -250 give max(-100, -250) = -100, which stops
        // the header when its top reaches 0.
        if (scrollY != headerHeight && bottom >= scrollY && bottom < headerHeight) {
            int scrolled = Math.max(bottom - headerHeight, dy);
            consumed[0] = consumed[1] = 0;
            behavior.onNestedPreScroll(parent, header, scrollingView, 0, scrolled, consumed, 0);
            // Unlike preScrollUp, a partial take stops the inner view rather than resetting it.
            if (dy - consumed[1] != 0) {
                stopScroll(parent, header, scrollingView);
            }
            return consumed[1];
        } else if (bottom == headerHeight) {
            if (dy != 0)
                stopScroll(parent, header, scrollingView);
        }
        return 0;
    }


    public static int scrollChildBy(BaseNestedLayout parent, View header,
                                    View scrollingView, int type, int dxUnconsumed, int dyUnconsumed) {
        if ((parent == null || scrollingView == null) || dyUnconsumed == 0)
            return 0;
        Behavior behavior = parent.getBehavior(header);
        if (!(behavior instanceof HeaderBehavior))
            return 0;
        HeaderBehavior headerBehavior = (HeaderBehavior) behavior;
        int originTop = headerBehavior.getTopAndBottomOffset();
        // Scrolls the inner view itself through its wrapper, not through the header's behavior.
        ScrollableWrapper scrollController = parent.getRecycler().getWrapper(scrollingView);
        scrollController.scrollBy(dxUnconsumed, dyUnconsumed);
        return originTop - headerBehavior.getTopAndBottomOffset();
    }

    public static void stopScroll(BaseNestedLayout parent, View header, View target) {
        if (target == null)
            return;
        ScrollableWrapper scrollController = parent.getRecycler().getWrapper(target);
        scrollController.stopScroll();
    }

}
