/*
 * Lets a vertically stacked child of a BaseNestedLayout shift its own offset during nested scrolls
 * and pass scroll it cannot use to a neighbour. Nested scroll callbacks from a view inside the
 * child either move this child within offset bounds or hand the remaining distance to the
 * ChildScrollBehavior of the scroll view before or after it. preScrollAndConsume is the entry
 * point for scroll handed over this way: it runs the pre-scroll step and then pushes any remaining
 * distance into the scrollable view found inside the child. Neighbour lookups and the minimum
 * offset are cached and cleared by reset on every layout pass.
 */
package com.iqiyi.feeds;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.math.MathUtils;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChildScrollBehavior<V extends View> extends HeaderBehavior<V> {
    /**
     * Scroll view found before this child in the parent; it takes upward leftover scroll (negative
     * dy). Looked up at most once per layout.
     */
    private WeakReference<View> upViewRef;
    /**
     * Scroll view found after this child; it takes downward leftover scroll (positive dy).
     */
    private WeakReference<View> downViewRef;
    /**
     * Scrollable view inside this child that receives the distance preScrollAndConsume does not
     * consume here.
     */
    private WeakReference<View> topViewRef;

    /**
     * Scratch consumed array reused when forwarding scroll to a neighbour, so no array is
     * allocated per event.
     */
    final int[] tempOffset = new int[2];
    /**
     * Integer.MIN_VALUE marks the minimum offset as not yet computed.
     */
    int cachedOffset = Integer.MIN_VALUE;

    /**
     * Searches again when there is no view yet, when the view has been collected, or when
     * getLocalVisibleRect reports it is not visible at all.
     */
    private void findTopView(View containingContent) {
        if (topViewRef == null || topViewRef.get() == null || !topViewRef.get().getLocalVisibleRect(new Rect())) {
            topViewRef = new WeakReference<>(ScrollableViewFinder.findScrollableView(containingContent));
        }
    }

    // cached until the next layout pass resets it
    int getMinOffset(BaseNestedLayout parent, View child) {
        if (cachedOffset != Integer.MIN_VALUE) return cachedOffset;
        View last = getLastLayoutView(parent);
        Behavior behavior = parent.getBehavior(last);
        // Only an AnchoredBehavior on the last layout view sets a limit. Example: parent height
        // 1000, last view height 300, anchor top 900 gives -(900 - 700) = -200.
        if (behavior instanceof AnchoredBehavior) {
            cachedOffset = -(((AnchoredBehavior) behavior).getAnchorTop() - (parent.getHeight() - last.getHeight()));
            return cachedOffset;
        }

        // A result of 0 is not cached, so this lookup runs again on every call.
        return 0;
    }

    /**
     * Returns null when the parent has no layout views or an empty list.
     */
    private View getLastLayoutView(BaseNestedLayout parent) {
        List<View> list = parent.getLayoutViews();
        if (list != null && !list.isEmpty()) return list.get(list.size() - 1);
        return null;
    }

    /**
     * The lookup runs only while the reference itself is null, so a search that found nothing is
     * not repeated before reset.
     */
    private void ensureUpView(BaseNestedLayout parent, V child) {
        if (upViewRef == null) upViewRef = new WeakReference<>(ScrollableViewFinder.findScrollViewBefore(parent, child));
    }

    private void ensureDownView(BaseNestedLayout parent, V child) {
        if (downViewRef == null) downViewRef = new WeakReference<>(ScrollableViewFinder.findScrollViewAfter(parent, child));
    }

    /**
     * Clamps the target into [minOffset, maxOffset], applies it, and returns the change, new minus
     * old. Example: current -50, target -300, min -200 gives offset -200 and returns -150. Returns
     * 0 when nothing moves, and the parent is then not notified.
     */
    int scrollWithinBounds(BaseNestedLayout parent, V child, int targetOffset, int minOffset, int maxOffset){
        int currentOffset = getOffset();
        if (targetOffset < minOffset){
            targetOffset = minOffset;
        }
        if (targetOffset > maxOffset){
            targetOffset = maxOffset;
        }
        if (targetOffset >= minOffset && targetOffset <= maxOffset) {
            final int curOffset = MathUtils.clamp(targetOffset, minOffset, maxOffset);
            if (currentOffset != curOffset) {
                setOffset(curOffset);
                final int consumed = curOffset - currentOffset;
                // offset holds the movement with the scroll's own sign.
                offset = -consumed;
                // Lets views whose layout depends on this child follow the new offset.
                parent.onDependentViewChanged(child);
                return consumed;
            }
        }

        return 0;
    }

    /**
     * Does nothing until a nested scroll or fling has looked up the top view.
     */
    public void adjustTopView(BaseNestedLayout parent) {
        if (topViewRef != null) {
            NestedScrollUtils.stopScroll(parent, null, topViewRef.get());
        }
    }

    @Override
    public void onStopNestedScroll(BaseNestedLayout parent, @NonNull V child, @NonNull View target, int type) {
        super.onStopNestedScroll(parent, child, target, type);
    }

    @Override
    public void onNestedScroll(BaseNestedLayout parent, @NonNull V child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Only leftover scroll from a target inside this child is handled. Positive dy goes to the
        // view after the child and negative dy to the view before it.
        if (dyUnconsumed != 0) {
            if (ViewUtils.isAncestorOrSelf(child, target)) { // 判断是否被child捕获
                View localTarget = null;
                if (dyUnconsumed > 0) {
                    ensureDownView(parent, child);
                    if (downViewRef != null) localTarget = downViewRef.get();
                } else {
                    ensureUpView(parent, child);
                    if (upViewRef != null) localTarget = upViewRef.get();
                }

                if (localTarget != null) {
                    Behavior behavior = parent.getBehavior(localTarget);
                    // Distance is forwarded only to a neighbour with this behavior type; its
                    // preScrollAndConsume may pass it further on to its own top view.
                    if (behavior instanceof ChildScrollBehavior) {
                        @SuppressWarnings("unchecked")
                        ChildScrollBehavior<View> localBehavior = (ChildScrollBehavior<View>) behavior;
                        // Both slots are cleared because the consumed counts from the previous
                        // forward are still in the array.
                        tempOffset[1] = tempOffset[0] = 0;
                        localBehavior.preScrollAndConsume(parent, localTarget, localTarget, 0, dyUnconsumed, tempOffset, type);
                    }
                } else {
                    // With no neighbour in that direction, the child itself moves by -dy, between
                    // the layout-derived minimum and 0.
                    int minOffset = getMinOffset(parent, child);
                    int maxOffset = 0;
                    int currentOffset = getOffset();
                    int targetOffset = currentOffset - dyUnconsumed;
                    scrollWithinBounds(parent, child, targetOffset, minOffset, maxOffset);
                }
            }
        }
    }

    @Override
    public void onNestedPreScroll(BaseNestedLayout parent, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Runs before the target scrolls. dy > 0 moves the child up while its top lies in
        // (parentHeight - height, getLayoutTop()]; dy < 0 moves it back down while its bottom lies
        // in [dest, height).
        if (dy != 0) {
            if (ViewUtils.isAncestorOrSelf(child, target)) { // 判断是否被child捕获
                int parentHeight = parent.getHeight();
                int height = child.getHeight();
                int paddingBottom = getLayoutTop();
                if (dy > 0) {
                    int dest = paddingBottom;
                    int curTop = parentHeight - height;
                    int top = child.getTop();
                    // Example: parent 1000, child 600, getLayoutTop() 600 gives curTop 400, so the
                    // child moves while its top is in (400, 600], with minOffset -200.
                    if (curTop != dest && top > curTop && top <= dest) {
                        int currentOffset = getOffset();
                        int targetOffset = currentOffset - dy;
                        int minOffset = -(paddingBottom - curTop);
                        int maxOffset = 0;
                        // Moving the offset by -dy returns -dy, so the negation reports the
                        // consumed distance with the sign of dy.
                        consumed[1] = -scrollWithinBounds(parent, child, targetOffset, minOffset, maxOffset);
                    }
                } else {
                    // Example: height 600, minimum offset -200, getLayoutTop() 0 gives dest 400,
                    // so an upward scroll is consumed while the bottom is in [400, 600).
                    int dest = child.getHeight() - Math.abs(getMinOffset(parent, child)) + paddingBottom;
                    int bottom = child.getBottom();
                    if (dest != child.getHeight() && bottom >= dest && bottom < child.getHeight()) {
                        int currentOffset = getOffset();
                        int targetOffset = currentOffset - dy;
                        int minOffset = getMinOffset(parent, child);
                        int maxOffset = -paddingBottom;
                        consumed[1] = -scrollWithinBounds(parent, child, targetOffset, minOffset, maxOffset);
                    }
                }
            }
        }
    }

    @Override
    public boolean onLayoutChild(BaseNestedLayout parent, V child, int layoutDirection) {
        // Cached lookups are cleared before layout, because a new layout can change neighbours and
        // heights.
        reset();
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    private void reset() {
        cachedOffset = Integer.MIN_VALUE;
        upViewRef = downViewRef = null;
    }

    @Override
    public boolean onInterceptTouchEvent(BaseNestedLayout parent, V child, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int originX = (int) (event.getX() + 0.5f);
            int originY = (int) (event.getY() + 0.5f);
            // A touch that starts outside this child stops any scroll running in its top view.
            if (!parent.isPointInChildBounds(child, originX, originY)) {
                adjustTopView(parent);
            }
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }

    /**
     * Created lazily and shared by layoutDependsOn and onDependentViewChanged.
     */
    private DependencyChecker<V> helper;

    private void ensureHelper() {
        if (helper == null) helper = new HeaderDependencyChecker<>();
    }

    @Override
    public boolean layoutDependsOn(BaseNestedLayout parent, V child, View directTargetChild) {
        ensureHelper();
        return helper.isScrollDependency(parent, child, directTargetChild);
    }

    @Override
    public boolean onStartNestedScroll(BaseNestedLayout parent, V child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        findTopView(child);
        // Accepts vertical nested scrolls that start from this child or one of its descendants,
        // after refreshing the top view.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && ViewUtils.isAncestorOrSelf(child, target);
    }

    @Override
    public boolean onNestedFling(BaseNestedLayout parent, @NonNull V child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // The top view is refreshed so later scroll steps of the fling can reach it.
        findTopView(child);
        return super.onNestedFling(parent, child, target, velocityX, velocityY, consumed);
    }

    public void preScrollAndConsume(BaseNestedLayout parent, @NonNull V child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        onNestedPreScroll(parent, child, target, dx, dy, consumed, type);
        // Example: dy 100 with 40 consumed by this child leaves overDy 60 to scroll the top view.
        int overDy = dy - consumed[1];
        findTopView(child);
        // the part not consumed here goes on to the top view
        if (overDy != 0 && topViewRef != null && topViewRef.get() != null) {
            NestedScrollUtils.scrollChildBy(parent, child, topViewRef.get(), type, dx, overDy);
        }
    }

    @Override
    public boolean onDependentViewChanged(BaseNestedLayout parent, V child, View directTargetChild) {
        ensureHelper();
        return helper.onDependencyChanged(parent, child, directTargetChild);
    }
}
