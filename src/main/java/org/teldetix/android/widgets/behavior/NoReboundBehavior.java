/*
 * Lets the user drag and fling an AppBarLayout by touching the bar itself, on top of the standard
 * CoordinatorLayout behavior. interceptTouchEvent claims the gesture once vertical movement passes
 * the touch slop. handleTouchEvent then turns each move into an onNestedPreScroll call (finger
 * moving up, collapse) or an onNestedScroll call (finger moving down, expand) with a null target,
 * so the bar moves through the same code that handles content scrolling. On release, the tracked
 * velocity starts an OverScroller fling between fully collapsed and fully expanded, which
 * FlingRunnable replays frame by frame through those same two methods. The view that last ended a
 * nested scroll is held weakly, and bar drags are allowed only while no such view is held or it is
 * shown and already at its top.
 */
package org.teldetix.android.widgets.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import java.lang.ref.WeakReference;

public class NoReboundBehavior extends AppBarLayout.Behavior {
    /**
     * Obtained on an accepted ACTION_DOWN, then recycled and nulled on up or cancel; null means no
     * gesture is being tracked, so every addMovement is guarded.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Created on the first fling and reused afterwards; FlingRunnable reads it from the enclosing
     * behavior.
     */
    OverScroller scroller;
    /**
     * Pending per-frame callback of the current fling; it is removed from the bar and nulled
     * whenever a new fling, a touch down or a nested scroll starts, so only one fling drives the
     * bar at a time.
     */
    FlingRunnable flingRunnable;

    /**
     * Quintic ease-out, 1 + (t - 1)^5: t = 0 gives 0, t = 0.5 gives 1 - 0.03125 = 0.96875, and t =
     * 1 gives 1, so most of the distance is covered early in the fling.
     */
    final static Interpolator decelerateInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0F;
            return 1.0F + t * t * t * t * t;
        }
    };

    //region inner class
    class FlingRunnable implements Runnable {
        int lastOffset;
        CoordinatorLayout coordinatorLayout;
        AppBarLayout appBarLayout;

        public FlingRunnable(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout) {
            this.coordinatorLayout = coordinatorLayout;
            this.appBarLayout = appBarLayout;
        }

        @Override
        public void run() {
            if (appBarLayout == null)
                return;

            if (scroller == null)
                return;

            // computeScrollOffset advances the scroller to the current frame and returns false
            // once the fling has finished.
            if (scroller.computeScrollOffset()) {
                int currentOffset = scroller.getCurrY();
                lastOffset = getTopAndBottomOffset();
                // Positive when the scroller wants a smaller (more collapsed) offset. For example,
                // an offset of -50 and a scroller Y of -80 give delta 30, which is passed as an
                // upward pre-scroll of 30 px.
                int delta = lastOffset - currentOffset;
                if (delta > 0) {
                    onNestedPreScroll(coordinatorLayout, appBarLayout, null, 0, delta, scrollConsumed, 0);
                } else {
                    onNestedScroll(coordinatorLayout, appBarLayout, null, 0, 0, 0, delta, 0);
                }
                // Reposting on each animation frame continues the fling until computeScrollOffset
                // reports it is done.
                ViewCompat.postOnAnimation(appBarLayout, this);
            } else {
                // The null target keeps onStopNestedScroll from replacing scrollingViewRef.
                onStopNestedScroll(coordinatorLayout, appBarLayout, null, 0);
            }
        }
    }


    /**
     * -1 marks the slop as not yet read; it is read from ViewConfiguration on the first touch
     * event, because a Context is only available there.
     */
    private int touchSlop = -1;
    private boolean dragging;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private int lastTouchY;
    /**
     * Reused output array for onNestedPreScroll during drags and flings, which avoids an
     * allocation per move or frame.
     */
    final int[] scrollConsumed = new int[2];
    /**
     * Cached RecyclerView whose settling scroll is stopped on ACTION_DOWN; it is refreshed only by
     * updateRecyclerView.
     */
    RecyclerView recyclerView;

    //endregion

    public NoReboundBehavior() {
        super();
    }

    public NoReboundBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Depth-first search that visits children from last index to first and returns the first
     * RecyclerView that passes isValidRecyclerView, or null when none does.
     */
    private RecyclerView findRecyclerView(View view) {
        RecyclerView result = null;
        if (null != view) {
            if (isValidRecyclerView(view)) {
                result = (RecyclerView) view;
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                    result = findRecyclerView(viewGroup.getChildAt(i));
                    if (null != result) {
                        return result;
                    }
                }
            }
        }
        return result;
    }

    private boolean isValidRecyclerView(View recyclerView) {
        // getLocalVisibleRect returns true only when some part of the view is visible, so
        // off-screen lists are skipped.
        return (recyclerView instanceof RecyclerView) && ((RecyclerView) recyclerView).isNestedScrollingEnabled()
                && recyclerView.getLocalVisibleRect(new Rect());
    }

    void initVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Cleared when a nested scroll starts and set when one stops with a non-null target, so it
     * refers to the content view of the last finished nested scroll.
     */
    private WeakReference<View> scrollingViewRef;

    /**
     * With no stored view, dragging is allowed. With a stored view, dragging is allowed only if
     * the view is still referenced, is shown, and cannot scroll further up; a collected or hidden
     * view leaves canScroll true and blocks the drag.
     */
    public boolean canDragView(AppBarLayout view) {
        boolean canDrag = true;
        if (scrollingViewRef != null) {
            boolean canScroll = true;
            View child = scrollingViewRef.get();
            if (child != null && child.isShown()) {
                canScroll = child.canScrollVertically(-1);
            }
            if (canScroll)
                canDrag = false;
        }
        return canDrag;
    }

    /**
     * Cancels any running fling, then starts a new fling from the current offset. The callback is
     * posted only if the scroller has a first step; otherwise the nested scroll is ended right
     * away.
     */
    void fling(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, int minOffset, int maxOffset, float yvel) {
        if (flingRunnable != null) {
            appBarLayout.removeCallbacks(flingRunnable);
            flingRunnable = null;
        }
        if (scroller == null) {
            scroller = new OverScroller(appBarLayout.getContext(), decelerateInterpolator);
        }
        // Only the Y axis moves (X start, velocity and bounds are all 0), and Y is clamped to the
        // range from minOffset to maxOffset.
        scroller.fling(0, getTopAndBottomOffset(), 0, Math.round(yvel), 0, 0, minOffset, maxOffset);
        if (scroller.computeScrollOffset()) {
            flingRunnable = new FlingRunnable(coordinatorLayout, appBarLayout);
            ViewCompat.postOnAnimation(appBarLayout, flingRunnable);
        } else {
            onStopNestedScroll(coordinatorLayout, appBarLayout, null, 0);
        }
    }

    /**
     * Keeps the cached list while it is still partly visible; otherwise it searches the target's
     * subtree, which may leave the cache null.
     */
    void updateRecyclerView(View target) {
        if (recyclerView == null || !recyclerView.getLocalVisibleRect(new Rect())) {
            recyclerView = findRecyclerView(target);
        }
    }

    /**
     * Returns true once this gesture has moved more than the touch slop vertically, so
     * CoordinatorLayout routes the remaining events to handleTouchEvent.
     */
    public boolean interceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }

        final int action = ev.getAction();
        // Once dragging, moves are claimed immediately; this return also skips the velocity
        // tracker at the bottom.
        if (action == MotionEvent.ACTION_MOVE && dragging) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                dragging = false;
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel.
                final int x = (int) (ev.getX() + 0.5f);
                final int y = (int) (ev.getY() + 0.5f);
                if (canDragView(child) && parent.isPointInChildBounds(child, x, y)) {
                    lastTouchY = y;
                    activePointerId = ev.getPointerId(0);
                    initVelocityTracker();
                    // Stops a settling list fling so that it does not keep moving content while
                    // the bar is being touched.
                    if (recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                        recyclerView.stopScroll();
                    }
                }
                // Any bar fling is cancelled on every down, even one outside the bar or refused by
                // canDragView.
                if (null != flingRunnable) {
                    child.removeCallbacks(flingRunnable);
                    flingRunnable = null;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                dragging = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final int activePointerId = this.activePointerId;
                if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                    break;
                }
                // findPointerIndex returns -1 when the tracked pointer is no longer part of this
                // event.
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    break;
                }
                final int y = (int) ev.getY(pointerIndex);
                // The drag starts only when movement strictly exceeds the slop, for example 9 px
                // with a slop of 8.
                if (Math.abs(y - lastTouchY) > touchSlop) {
                    dragging = true;
                    lastTouchY = y;
                }
                break;
            }
        }
        if (null != mVelocityTracker) {
            mVelocityTracker.addMovement(ev);
        }
        return dragging;
    }

    /**
     * Hook that lets a subclass suppress the bar's own drag scrolling and release fling; here the
     * bar always handles them.
     */
    boolean shouldInterceptDrag(View target) {
        return false;
    }

    public boolean handleNestedFling(@NonNull final CoordinatorLayout coordinatorLayout,
                                     @NonNull final AppBarLayout appBarLayout,
                                     @NonNull final View target,
                                     final float velocityX,
                                     final float velocityY,
                                     final boolean consumed) {
        // Refreshes the cached list before the standard fling handling, so the next ACTION_DOWN
        // can stop the list that is flinging now.
        updateRecyclerView(target);
        return super.onNestedFling(coordinatorLayout, appBarLayout, target, velocityX, velocityY, consumed);
    }

    /**
     * Returns true for every event it keeps, except a down outside the bar or refused by
     * canDragView, and a move whose pointer is gone.
     */
    public boolean handleTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        switch (ev.getAction()) {
            // first finger down
            // this determine whether should handle the touch or not
            case MotionEvent.ACTION_DOWN: {
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();

                if (parent.isPointInChildBounds(child, x, y) && canDragView(child)) {
                    lastTouchY = y;
                    activePointerId = ev.getPointerId(0);
                    initVelocityTracker();
                } else {
                    // Returning false on ACTION_DOWN tells CoordinatorLayout this behavior does
                    // not take the gesture.
                    return false;
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                if (null != mVelocityTracker) {
                    mVelocityTracker.addMovement(ev);
                    // Velocity in pixels per second. A positive Y (finger moving down) flings
                    // toward offset 0, which is expanded.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    final float yVel = mVelocityTracker.getYVelocity();
                    // The fling range runs from -getTotalScrollRange() (fully collapsed) to 0
                    // (fully expanded).
                    if (!shouldInterceptDrag(child))
                        fling(parent, child, -child.getTotalScrollRange(), 0, yVel);
                }
                // falls through to reset the drag state
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
            }


            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                // get the pointerIndex, -1 if error
                if (pointerIndex == -1) {
                    return false;
                }
                // get the y point
                final int y = (int) ev.getY(pointerIndex);
                // Positive when the finger moves up, matching the sign of a content scroll that
                // collapses the bar.
                int dy = lastTouchY - y;

                // The slop is subtracted when the drag starts so that the bar does not jump. For
                // example, with a slop of 8 and 20 px of upward movement, dy becomes 12.
                if (!dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                    if (dy > 0) {
                        dy -= touchSlop;
                    } else {
                        dy += touchSlop;
                    }
                }
                if (dragging) {
                    lastTouchY = y;
                    // try to scroll the AppBarLayout
                    if (!shouldInterceptDrag(child)) {
                        // A dy of 0 also goes to onNestedScroll, which has nothing left to scroll.
                        if (dy > 0) {
                            onNestedPreScroll(parent, child, null, 0, dy, scrollConsumed, 0);
                        } else {
                            onNestedScroll(parent, child, null, 0, 0, 0, dy, 0);
                        }
                    }
                }
                break;
            }
        }
        if (null != mVelocityTracker) {
            mVelocityTracker.addMovement(ev);
        }
        return true;
    }


    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return interceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout,
                                 @NonNull AppBarLayout child,
                                 @NonNull View target,
                                 float velocityX,
                                 float velocityY,
                                 boolean consumed) {

        return handleNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       AppBarLayout child,
                                       View directTargetChild,
                                       View target,
                                       int nestedScrollAxes,
                                       int type) {
        // A nested scroll from content takes over from the bar: the remembered view is dropped and
        // any bar fling is cancelled.
        scrollingViewRef = null;
        if (flingRunnable != null) {
            child.removeCallbacks(flingRunnable);
            flingRunnable = null;
        }

        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);

    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout,
                                   AppBarLayout abl,
                                   View target,
                                   int type) {
        // A null target comes from this class's own flings and leaves the remembered view
        // unchanged.
        if (target != null)
            scrollingViewRef = new WeakReference<>(target);
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return handleTouchEvent(parent, child, ev);
    }
}
