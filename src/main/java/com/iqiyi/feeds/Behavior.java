/*
 * Base class for per-child scrolling behaviors in BaseNestedLayout. Each hook receives the parent,
 * the child and the event data. The default hooks do nothing and return false, meaning the event
 * is not handled, so a subclass overrides only the hooks it needs. A subclass reports its own
 * movement through notifyScrolled, which forwards to the dispatcher installed with setDispatcher.
 * It also leaves the size of its last move in the public offset field, which
 * HeaderDependencyChecker reads so a dependent header can follow it.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

/**
 * @param <V> The View type which this behavior should apply to
 */
public abstract class Behavior<V extends View> {

    /**
     * Set through setDispatcher and null until then; while it is null, notifyScrolled sends
     * nothing.
     */
    BaseNestedLayout.ListenerDispatcher dispatcher;
    /**
     * Size of this behavior's last own move in pixels, previous offset minus new.
     * HeaderDependencyChecker subtracts it from a dependent header's offset, so a value of 30
     * shifts that header up 30 pixels.
     */
    public int offset;

    public int getScrollOffset() {
        return 0;
    }

    /**
     * dx and dy pass through unchanged; HeaderBehavior sends previous minus new offset, so a move
     * up arrives as a positive dy.
     */
    protected void notifyScrolled(int dx, int dy) {
        if (dispatcher != null)
            dispatcher.dispatchScrolled(dx, dy);
    }

    public void setDispatcher(BaseNestedLayout.ListenerDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void onLayoutParamsAttached(BaseNestedLayout.NestedLayoutParams params) {
    }

    public void onLayoutParamsDetached(BaseNestedLayout.NestedLayoutParams params) {
    }

    public void onNestedStart(BaseNestedLayout coordinatorLayout, @NonNull V child,
                              @NonNull View target, int type) {
    }

    public void onNestedScrollAccepted(BaseNestedLayout coordinatorLayout,
                                       @NonNull V child, @NonNull View directTargetChild, @NonNull View target,
                                       int option, int type) {
    }

    public void onNestedPreScroll(BaseNestedLayout coordinatorLayout, @NonNull V child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
    }

    public void onNestedScroll(BaseNestedLayout coordinatorLayout, @NonNull V child,
                               @NonNull View target, int dxConsumed, int dyConsumed,
                               int dxUnconsumed, int dyUnconsumed, int type) {
    }

    /**
     * Returning false by default declines every nested scroll, so a behavior takes part only by
     * overriding this.
     */
    public boolean onStartNestedScroll(BaseNestedLayout coordinatorLayout, V child,
                                       @NonNull View directTargetChild, @NonNull View target,
                                       int nestedScrollAxes, int type) {
        return false;
    }

    @SuppressWarnings("unused")
    public boolean onLayoutChild(BaseNestedLayout parent, V child, int layoutDirection) {
        return false;
    }

    public boolean onMeasureChild(BaseNestedLayout parent, V child, int parentWidthMeasureSpec,
                                  int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        return false;
    }

    public boolean onInterceptTouchEvent(BaseNestedLayout parent, V child, MotionEvent ev) {
        return false;
    }

    public boolean onTouchEvent(BaseNestedLayout parent, V child, MotionEvent ev) {
        return false;
    }

    public boolean onDependentViewChanged(BaseNestedLayout parent, V child,
                                          View dependency) {
        return false;
    }

    @SuppressWarnings("unused")
    public boolean onDependentViewRemoved(BaseNestedLayout parent, V child,
                                          View dependency) {
        return false;
    }

    public void onStopNestedScroll(BaseNestedLayout coordinatorLayout, @NonNull V child,
                                   @NonNull View target) {
    }

    /**
     * The type-aware variant forwards to the three-argument one, so a subclass that overrides only
     * the older signature still sees stops delivered through this variant.
     */
    public void onStopNestedScroll(BaseNestedLayout coordinatorLayout, @NonNull V child,
                                   @NonNull View target, int type) {
        onStopNestedScroll(coordinatorLayout, child, target);
    }

    /**
     * Defaults to false: the child follows no sibling.
     */
    public boolean layoutDependsOn(BaseNestedLayout parent, V child, View dependency) {
        return false;
    }

    public void onDependentViewAdded(BaseNestedLayout parent, V child, View dependency) {
    }

    /**
     * Axes this behavior scrolls on; none by default.
     */
    public int getNestedScrollAxes() {
        return 0;
    }

    public void onNestedScrollEnd(BaseNestedLayout coordinatorLayout, @NonNull V child,
                                  @NonNull View target) {
    }

    public boolean onNestedPreFling(BaseNestedLayout coordinatorLayout, @NonNull V child,
                                    @NonNull View target, float velocityX, float velocityY) {
        return false;
    }

    public boolean onNestedFling(BaseNestedLayout coordinatorLayout, @NonNull V child,
                                 @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }
}
