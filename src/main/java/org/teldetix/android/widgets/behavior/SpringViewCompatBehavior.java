/*
 * Extends the bar-dragging behavior so that the CoordinatorLayout also acts as a nested-scrolling
 * child of its own ancestors, through a NestedScrollingChildHelper wrapped around it. Nested
 * scroll start, stop, pre-scroll, scroll, fling and pre-fling are passed upward, and the ancestor
 * gets the first share of each pre-scroll. A downward drag on the bar while it is at the top, or
 * while the SpringView reports isTop, is dispatched to the ancestor; shouldInterceptDrag then uses
 * the same deltaY to stop the base class from also moving or flinging the bar. Because the base
 * class moves the bar by calling onNestedPreScroll and onNestedScroll, its drags and flings also
 * pass through the overrides here.
 */
package org.teldetix.android.widgets.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.teldetix.android.widgets.springview.SpringView;

public class SpringViewCompatBehavior extends NoReboundBehavior {

    /**
     * Created around the first view passed to getNestedScrollingHelper, which is the
     * CoordinatorLayout at every call here; later arguments are ignored.
     */
    NestedScrollingChildHelper nestedScrollingHelper;

    /**
     * While null, every isTop condition is false and handleTouchEvent forwards nothing itself.
     */
    SpringView springView;


    /**
     * A separate slop cache, because the base class keeps its own field private; -1 means not yet
     * read.
     */
    int touchSlop2 = -1;
    /**
     * Raw screen coordinates are used because they do not shift when the bar moves under the
     * finger.
     */
    int lastRawY;
    /**
     * Written on ACTION_MOVE before super.handleTouchEvent runs, because the base class calls
     * shouldInterceptDrag during that call and reads this value there.
     */
    int deltaY;
    /**
     * This field is separate from the base class's private flag. It ends up holding whatever the
     * base interception returns, and handleTouchEvent reads it.
     */
    boolean dragging = false;
    View targetView;


    public SpringViewCompatBehavior() {
        super();
    }

    public SpringViewCompatBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private NestedScrollingChildHelper getNestedScrollingHelper(View view) {
        if (nestedScrollingHelper == null) {
            nestedScrollingHelper = new NestedScrollingChildHelper(view);
        }
        return nestedScrollingHelper;
    }

    //region coordinatorLayout helper methods
    public void onNestedScrollAcceptedInternal(@NonNull CoordinatorLayout coordinatorLayout,
                                               @NonNull AppBarLayout appBarLayout,
                                               @NonNull View child,
                                               @NonNull View target,
                                               int nestedScrollAxes,
                                               int type) {
        // Passes straight to the standard behavior; onNestedScrollAccepted routes here.
        super.onNestedScrollAccepted(coordinatorLayout, appBarLayout, child, target, nestedScrollAxes, type);
    }

    public void setChildNestedScrollingEnabled(CoordinatorLayout parent, boolean enabled) {
        // The helper dispatches only while nested scrolling is enabled, so onMeasureChild enables
        // it on every measure pass.
        getNestedScrollingHelper(parent).setNestedScrollingEnabled(enabled);
    }


    //endregion

    @Override
    public boolean interceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if(touchSlop2 < 0){
            touchSlop2 = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        targetView = child;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                dragging = false;
                final int x = (int) (0.5f + ev.getX());
                final int y = (int) (0.5f + ev.getY());
                if (parent.isPointInChildBounds(child, x, y)) {
                    lastRawY = (int) (0.5f + ev.getRawY());
                    // Starts a touch nested scroll with the ancestors on each down inside the bar,
                    // so the forwarded pre-scroll and scroll calls that follow have a receiving
                    // parent.
                    getNestedScrollingHelper(parent).startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                if (dragging) {
                    break;
                }

                int rawY = (int) (0.5f + ev.getRawY());
                if (Math.abs(rawY - lastRawY) > touchSlop2) {
                    dragging = true;
                    lastRawY = rawY;
                }
                break;
            }
        }
        // The local slop test above updates lastRawY; the returned decision always comes from the
        // base interception.
        dragging = super.interceptTouchEvent(parent, child, ev);
        return dragging;
    }

    @Override
    boolean shouldInterceptDrag(View target) {
        // && binds tighter than ||. The result is true when the finger moved down (deltaY > 0)
        // with the bar fully expanded (offset 0), or whenever the SpringView is at its top.
        return deltaY > 0 && getTopAndBottomOffset() == 0 || springView != null && springView.isTop();
    }

    @Override
    public boolean handleNestedFling(@NonNull CoordinatorLayout coordinatorLayout,
                                     @NonNull AppBarLayout child,
                                     @NonNull View target,
                                     float velocityX,
                                     float velocityY,
                                     boolean consumed) {
        // The ancestor's result is ignored; the standard fling handling still runs.
        getNestedScrollingHelper(coordinatorLayout).dispatchNestedFling(velocityX, velocityY, consumed);
        return super.handleNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    public boolean handleNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout,
                                        @NonNull AppBarLayout child,
                                        @NonNull View target,
                                        float velocityX,
                                        float velocityY) {
        // Only a positive Y velocity while the SpringView is at its top is offered to the
        // ancestor; the base pre-fling result is returned in every case.
        if (velocityY > 0 && springView != null && springView.isTop()) {
            getNestedScrollingHelper(coordinatorLayout).dispatchNestedPreFling(velocityX, velocityY);
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean handleTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if(touchSlop2 < 0){
            touchSlop2 = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        targetView = child;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (parent.isPointInChildBounds(child, (int) (0.5f + ev.getX()), (int) (0.5f + ev.getY()))) {
                    lastRawY = (int) (0.5f + ev.getRawY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ends the touch nested scroll started on ACTION_DOWN.
                getNestedScrollingHelper(parent).stopNestedScroll();
                if (null != springView) {
                    springView.isTop();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (springView != null) {
                    int rawY = (int) (0.5f + ev.getRawY());
                    // Positive when the finger moves down, which is the opposite sign to the base
                    // class's dy.
                    deltaY = rawY - lastRawY;
                    // The slop is trimmed once, when dragging starts. For example, 30 px down with
                    // a slop of 8 gives deltaY 22.
                    if (!dragging && Math.abs(deltaY) > touchSlop2) {
                        dragging = true;
                        if (deltaY > 0) {
                            deltaY -= touchSlop2;
                        } else {
                            deltaY += touchSlop2;
                        }
                    }

                    if (dragging && springView != null) {
                        lastRawY = rawY;
                        // Forwarding happens when pulling down with the bar's top edge at 0, or in
                        // either direction while the SpringView is at its top.
                        if (deltaY > 0 && child.getTop() == 0 || springView.isTop()) {
                            // The sign is flipped to match nested scroll convention. A deltaY of
                            // 22 becomes dy -22; if the ancestor pre-consumes -10, the remaining
                            // -12 is dispatched as unconsumed scroll.
                            int dy = -deltaY;

                            getNestedScrollingHelper(parent).dispatchNestedPreScroll(0, dy, scrollConsumed, null);
                            dy -= scrollConsumed[1];
                            if(dy != 0){
                                getNestedScrollingHelper(parent).dispatchNestedScroll(0, 0, 0, dy, null);
                            }
                        }
                    }
                }

                break;
        }

        return super.handleTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return interceptTouchEvent(parent, child, ev);
    }


    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, AppBarLayout child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // enable nested scrolling dispatch to the parent
        setChildNestedScrollingEnabled(parent, true);
        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  AppBarLayout child,
                                  View target,
                                  int dx,
                                  int dy,
                                  int[] consumed,
                                  int type) {
        // The parent gets first chance at the pre-scroll; the bar takes its share of what remains.
        int[] parentConsumed = new int[2];
        getNestedScrollingHelper(coordinatorLayout).dispatchNestedPreScroll(dx, dy, parentConsumed, null);
        super.onNestedPreScroll(coordinatorLayout, child, target, dx - parentConsumed[0], dy - parentConsumed[1], consumed, type);
        // The base class wrote the bar's share into consumed, so adding the ancestor's share
        // reports the total. For example, dy 30 with 10 taken by the ancestor lets the bar see 20,
        // and the reported total becomes the bar's share plus 10.
        consumed[0] += parentConsumed[0];
        consumed[1] += parentConsumed[1];
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               AppBarLayout child,
                               View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed,
                               int type) {
        // The standard path applies unless content is overscrolling downward (dyUnconsumed < 0)
        // while the bar's top is at 0, or the SpringView is at its top.
        if ((dyUnconsumed >= 0 || child.getTop() != 0) && (springView == null || !springView.isTop())) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        } else {
            // Only touch scrolls are forwarded. The base class's own drag and fling calls pass
            // type 0, which is TYPE_TOUCH, so they are forwarded too.
            if (type == ViewCompat.TYPE_TOUCH) {
                getNestedScrollingHelper(coordinatorLayout).dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
            }
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull AppBarLayout child,
                                       @NonNull View directTargetChild,
                                       @NonNull View target,
                                       int nestedScrollAxes,
                                       int type) {
        onNestedScrollAcceptedInternal(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        // Stops the ancestor's nested scroll before the standard stop handling runs.
        getNestedScrollingHelper(coordinatorLayout).stopNestedScroll();
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // The single-argument call starts a touch-type nested scroll with the ancestors, using the
        // axes the content asked for.
        getNestedScrollingHelper(coordinatorLayout).startNestedScroll(nestedScrollAxes);
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }



    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return handleTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY) {
        return handleNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return handleNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
