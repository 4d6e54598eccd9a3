/*
 * Lets a header-style child of a BaseNestedLayout be dragged with a finger and flung, by changing
 * its offset between -height and 0. onInterceptTouchEvent watches touches that start on the child
 * and takes over once movement passes the touch slop. onTouchEvent then turns each move into an
 * offset change and, on release, starts a fling from the measured velocity. The fling runs in
 * FlingRunnable, which steps an OverScroller on every animation frame. Touch state (dragging,
 * lastY, activePointerId, velocityTracker) is shared by both touch methods, and any new down event
 * cancels a running fling.
 */
package com.iqiyi.feeds;

import android.support.v4.math.MathUtils;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

public class FlingBehavior<V extends View> extends HeaderBehavior<V> {
    private OverScroller scroller;
    /**
     * Frame callback of the running fling, or null when no fling is posted.
     */
    FlingBehavior<V>.FlingRunnable flingTask;

    private DependencyChecker<V> helper;

    private void ensureHelper() {
        if (helper == null) helper = new HeaderDependencyChecker<>();
    }

    @Override
    public boolean onDependentViewChanged(BaseNestedLayout parent, V child, View directTargetChild) {
        ensureHelper();
        return helper.onDependencyChanged(parent, child, directTargetChild);
    }

    @Override
    public boolean layoutDependsOn(BaseNestedLayout parent, V child, View directTargetChild) {
        ensureHelper();
        return helper.isScrollDependency(parent, child, directTargetChild);
    }

    /**
     * Set once movement passes the slop and cleared on up, cancel, or a new down.
     */
    private boolean dragging;
    /**
     * -1 until the first touch event, when it is read from ViewConfiguration because a Context is
     * needed.
     */
    private int touchSlop = -1;
    /**
     * Last y position of the touch; FlingRunnable also writes the current offset into it.
     */
    private int lastY;
    /**
     * Pointer whose moves drive the drag, or -1 when none is tracked.
     */
    private int activePointerId = -1;

    private VelocityTracker velocityTracker;

    private void ensureVelocityTracker() {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
    }

    @Override
    public boolean onTouchEvent(BaseNestedLayout parent, V child, MotionEvent event) {
        // Same lazy setup as in onInterceptTouchEvent, since either method may get the first
        // event.
        if (touchSlop == -1) touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();

        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                final int originX = (int) (event.getX() + 0.5f);
                final int originY = (int) (event.getY() + 0.5f);
                // A down is accepted only when canDrag allows it and it lands inside the child.
                // Coordinates are rounded by adding 0.5 before the int cast.
                if (canDrag(child) && parent.isPointInChildBounds(child, originX, originY)) {
                    lastY = originY;
                    activePointerId = event.getPointerId(0);
                    ensureVelocityTracker();
                } else {
                    // Returning false declines the whole gesture.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = event.findPointerIndex(activePointerId);
                // Moves are ignored once the tracked pointer is no longer in the event.
                if (activePointerIndex == -1) {
                    return false;
                }

                final int y = (int) event.getY(activePointerIndex);
                int dy = y - lastY;
                // The slop is taken off the first move that crosses it, so the child does not
                // jump. Example: slop 8 and dy 20 move the child by 12.
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                    if (dy > 0) {
                        dy = dy - touchSlop;
                    }
                    if (dy < 0) {
                        dy = dy + touchSlop;
                    }
                }

                if (dragging) {
                    lastY = y;
                    // dragWithinBounds computes getOffset() - (-dy), so the offset changes by +dy.
                    final int targetOffset = -dy;
                    if (targetOffset != 0) {
                        dragWithinBounds(parent, child, targetOffset, getMinOffset(parent, child), 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    // 1000 gives the velocity in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    final float yVelocity = velocityTracker.getYVelocity();
                    if (yVelocity != 0) {
                        // The fling velocity is the negated measured y velocity.
                        fling(parent, child, getBottomLimit(parent, child), getMaxOffset(parent, child), -yVelocity);
                    }
                }
            // ACTION_UP falls through so that the pointer, dragging state and tracker are reset
            // after a fling is started.
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                dragging = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }

        // After up or cancel the tracker is already recycled, so only other events are recorded
        // here.
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }

        // Consuming every accepted event keeps the rest of the gesture coming to this behavior.
        return true;
    }

    /**
     * Subclasses can refuse drags for a given child; here every touch is accepted.
     */
    protected boolean canDrag(View child) {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(BaseNestedLayout parent, V child, MotionEvent event) {
        if (touchSlop == -1) touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();

        final int action = event.getAction();
        // Once dragging, each move is intercepted without the slop check.
        if (action == MotionEvent.ACTION_MOVE && dragging) {
            return dragging;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;

                final int originX = (int) (event.getX() + 0.5f);
                final int originY = (int) (event.getY() + 0.5f);
                // The start point is recorded only for downs on a child that may be dragged;
                // otherwise activePointerId keeps its earlier value.
                if (canDrag(child) && parent.isPointInChildBounds(child, originX, originY)) {
                    lastY = originY;
                    activePointerId = event.getPointerId(0);
                    ensureVelocityTracker();
                }

                // Any new down stops a running fling, even one that lands outside the child.
                cancelFling(parent);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                activePointerId = -1;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    break;
                }

                final int activePointerIndex = event.findPointerIndex(activePointerId);
                if (activePointerIndex == -1) {
                    break;
                }

                final int moveY = (int) (event.getY(activePointerIndex) + 0.5f);
                // Crossing the slop here sets lastY to the current point, so onTouchEvent starts
                // from it with dragging already true.
                if (Math.abs(moveY - lastY) > touchSlop) {
                    dragging = true;
                    lastY = moveY;
                }
                break;
            default:
                break;
        }

        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }

        // Returning true hands the rest of the gesture to onTouchEvent.
        return dragging;
    }

    /**
     * Lower offset bound for drags and fling steps: the child can move up by its full height.
     */
    int getMinOffset(BaseNestedLayout parent, View child) {
        return -child.getHeight();
    }

    int getBottomLimit(BaseNestedLayout parent, View child) {
        return -child.getHeight();
    }

    int getMaxOffset(BaseNestedLayout parent, View child) {
        return 0;
    }

    /**
     * dx is ignored; only vertical movement shifts the child.
     */
    public final int dragBy(BaseNestedLayout parent, V child, int dx, int dy) {
        return dragWithinBounds(parent, child, dy, getMinOffset(parent, child), 0);
    }

    /**
     * Drags go through the checked variant, so a step that would land outside the bounds is
     * dropped rather than shortened.
     */
    final int dragWithinBounds(BaseNestedLayout parent, V child, int dy, int minOffset, int maxOffset) {
        return scrollWithinBoundsChecked(parent, child, getOffset() - dy, minOffset, maxOffset);
    }

    /**
     * The target is the current offset minus dy. Example: offset -100 and dy 50 give -150.
     */
    int scrollByDelta(BaseNestedLayout parent, V child, int dy, int minOffset, int maxOffset) {
        int currentOffset = getOffset();
        final int targetOffset = currentOffset - dy;
        return scrollWithinBounds(parent, child, targetOffset, minOffset, maxOffset);
    }

    int scrollWithinBoundsChecked(BaseNestedLayout parent, V child, int targetOffset, int minOffset, int maxOffset) {
        int currentOffset = getOffset();
        // The offset changes only when the whole target already lies in range, and never when
        // minOffset is 0, as with a child of height 0. The clamp does not change a value that
        // already passed this test.
        if (minOffset != 0 && targetOffset >= minOffset && targetOffset <= maxOffset) {
            final int curOffset = MathUtils.clamp(targetOffset, minOffset, maxOffset);
            if (currentOffset != curOffset) {
                setOffset(curOffset);
                return curOffset - currentOffset;
            }
        }
        return 0;
    }

    /**
     * Same rules as scrollWithinBoundsChecked: a target out of range causes no movement and 0 is
     * returned.
     */
    int scrollWithinBounds(BaseNestedLayout parent, V child, int targetOffset, int minOffset, int maxOffset) {
        int currentOffset = getOffset();
        if (minOffset != 0 && targetOffset >= minOffset && targetOffset <= maxOffset) {
            final int curOffset = MathUtils.clamp(targetOffset, minOffset, maxOffset);
            if (currentOffset != curOffset) {
                setOffset(curOffset);
                return curOffset - currentOffset;
            }
        }
        return 0;
    }

    /**
     * Removes the pending frame callback from the parent and forgets it.
     */
    public final void cancelFling(BaseNestedLayout parent) {
        if (flingTask != null) {
            parent.removeCallbacks(flingTask);
            flingTask = null;
        }
    }

    /**
     * Cancels any earlier fling first. The scroller is created on first use with
     * getScrollInterpolator().
     */
    void fling(BaseNestedLayout parent, V child, int minOffset, int maxOffset, float velocityY) {
        cancelFling(parent);
        if (scroller == null) {
            scroller = new OverScroller(parent.getContext(), getScrollInterpolator());
        }

        // The scroller runs from the current offset with no limits; each frame step is bounded
        // later by scrollByDelta.
        scroller.fling(0, getOffset(), 0, Math.round(velocityY), Integer.MIN_VALUE,
            Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);

        // If the scroller finishes at once, for example for a very small velocity, onFlingEnd is
        // called without posting a frame.
        if (scroller.computeScrollOffset()) {
            flingTask = new FlingRunnable(parent, child);
            ViewCompat.postOnAnimation(parent, flingTask);
        } else {
            onFlingEnd(parent, child);
        }
    }

    /**
     * Hook for subclasses when a fling stops; empty here.
     */
    void onFlingEnd(BaseNestedLayout parent, V child) {
    }

    /**
     * Interpolator defining the animation curve of the fling scroller
     */
    static final Interpolator scrollInterpolator = new Interpolator() {
        public float getInterpolation(float t) {
            // Computes (t - 1)^5 + 1, which goes from 0 at t = 0 to 1 at t = 1. Example: t = 0.5
            // gives 1 - 0.03125 = 0.96875, so most of the movement happens early.
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    /**
     * The default implementation returns the {@link #scrollInterpolator}
     *
     * @return The interpolator to use
     */
    protected Interpolator getScrollInterpolator() {
        return scrollInterpolator;
    }

    /**
     * Runs once per animation frame and moves the child to the scroller's current y, keeping it
     * within -height and 0.
     */
    class FlingRunnable implements Runnable {

        BaseNestedLayout parent;
        V child;

        FlingRunnable(BaseNestedLayout parent, V child) {
            this.parent = parent;
            this.child = child;
        }

        @Override
        public void run() {
            if (parent != null && child != null && scroller != null) {
                if (scroller.computeScrollOffset()) {
                    int curOffset = scroller.getCurrY();
                    lastY = getOffset();
                    // Example: offset -100 and scroller y -150 give dy 50, and scrollByDelta moves
                    // the offset to -100 - 50 = -150.
                    int dy = lastY - curOffset;
                    scrollByDelta(parent, child, dy, getMinOffset(parent, child), 0);
                    // Posted again each frame until computeScrollOffset reports the fling
                    // finished.
                    ViewCompat.postOnAnimation(child, this);
                } else {
                    onFlingEnd(parent, child);
                }
            }
        }
    }
}
