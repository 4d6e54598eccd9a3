/*
 * A frame layout that lets a ViewDragHelper move the content view along one axis, chosen at
 * capture: sideways from a touched left edge, or down while atTop is set, for whichever edges
 * edgeFlags allows. Touches go through onInterceptTouchEvent and onTouchEvent to the helper, which
 * calls back into DragCallback. The callback keeps trackingEdge and finishing, reports each step
 * to the listeners, and finishes the activity once a finishing slide reaches the full size.
 * computeScroll drives the settle animation after a release or scrollToFinishActivity.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an activity's content and lets the user drag it off from a tracked edge (left, and top
 * while the content reports being at its top); a drag past a third of the size finishes the
 * activity.
 */
public class SwipeController extends FrameLayout implements DispatchHost {
    public interface SwipeListener {
        void onDragStart();

        void onDragStateChanged(int state);

        void onDragProgress(int axis, float percent);

        void onDragEnd(int targetState, boolean willFinish);

        void onSwipeFinished();

        void onEdgeFlagsChanged(int edgeFlags);

        void onSwipeCancelled();
    }

    final Activity activity;
    final ViewDragHelper dragHelper;
    final List<SwipeListener> listeners = new ArrayList<>();
    View content;
    boolean enableGesture = true;
    boolean atTop = false;
    int edgeFlags = ViewDragHelper.EDGE_LEFT;
    /**
     * The edge of the running drag, EDGE_LEFT or EDGE_TOP; 0 when idle, which puts the clamp
     * methods in their before-capture mode.
     */
    int trackingEdge;
    /**
     * Set when a release or scrollToFinishActivity sends the content all the way off;
     * onViewPositionChanged finishes the activity only while it is true.
     */
    boolean finishing;

    public SwipeController(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setContent(View content) {
        this.content = content;
    }

    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    public void setAtTopFlag(boolean atTop) {
        this.atTop = atTop;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
        // Listeners are walked over a copy, so one may remove itself during the call.
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            listener.onEdgeFlagsChanged(edgeFlags);
        }
    }

    public void addListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Puts the content back in place and forgets a running drag.
     */
    public void reset() {
        dragHelper.abort();
        finishing = false;
        if (content != null) {
            // Offsetting by minus the current position puts the content back at 0,0; at left 250
            // it moves by -250.
            content.offsetLeftAndRight(-content.getLeft());
            content.offsetTopAndBottom(-content.getTop());
        }
    }

    /**
     * Slides the content off to the right, and the activity finishes when it is gone.
     */
    public void scrollToFinishActivity() {
        if (content == null) {
            activity.finish();
            return;
        }
        // The slide is horizontal, so progress and the finish check in onViewPositionChanged use
        // the width.
        trackingEdge = ViewDragHelper.EDGE_LEFT;
        finishing = true;
        // invalidate starts computeScroll, which steps this slide frame by frame until the content
        // sits at the width.
        dragHelper.smoothSlideViewTo(content, getWidth(), 0);
        invalidate();
    }

    DispatchListener dispatchListener;

    @Override
    public void setDispatchListener(DispatchListener listener) {
        dispatchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The dispatch listener sees every event first and cannot consume it, since its return
        // value is ignored.
        if (dispatchListener != null) {
            dispatchListener.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture || content == null) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || content == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling advances the settle by one frame and reports whether more frames are
        // needed.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child != content) {
                return false;
            }
            // Left wins when both edges qualify; the top edge needs no edge touch, only atTop, so
            // any touch on the content may start a top drag.
            boolean left = (edgeFlags & ViewDragHelper.EDGE_LEFT) != 0 && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            boolean top = (edgeFlags & ViewDragHelper.EDGE_TOP) != 0 && atTop;
            if (!left && !top) {
                return false;
            }
            trackingEdge = left ? ViewDragHelper.EDGE_LEFT : ViewDragHelper.EDGE_TOP;
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onDragStart();
            }
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Before a capture (trackingEdge 0) the drag helper asks whether the content could move
            // at all; an axis that may still be captured must answer with a move.
            boolean canMove = trackingEdge == 0 ? (edgeFlags & ViewDragHelper.EDGE_LEFT) != 0 : trackingEdge == ViewDragHelper.EDGE_LEFT;
            // Horizontal moves stay between 0 and the width, so leftward drags stop at 0.
            return canMove ? Math.min(getWidth(), Math.max(0, left)) : 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            boolean canMove = trackingEdge == 0 ? (edgeFlags & ViewDragHelper.EDGE_TOP) != 0 && atTop : trackingEdge == ViewDragHelper.EDGE_TOP;
            return canMove ? Math.min(getHeight(), Math.max(0, top)) : 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Only nonzero matters here: it lets touch slop on this axis start a drag.
            return (edgeFlags & ViewDragHelper.EDGE_LEFT) != 0 ? 1 : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return (edgeFlags & ViewDragHelper.EDGE_TOP) != 0 ? 1 : 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            int axis = trackingEdge == ViewDragHelper.EDGE_LEFT ? View.SCROLL_AXIS_HORIZONTAL : View.SCROLL_AXIS_VERTICAL;
            // Max(1, size) keeps the division defined before layout; at width 1080 and left 540
            // the fraction is 0.5.
            float percent = axis == View.SCROLL_AXIS_HORIZONTAL ? left / (float) Math.max(1, getWidth()) : top / (float) Math.max(1, getHeight());
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onDragProgress(axis, percent);
            }
            // Reached when a finishing settle has carried the content fully off;
            // overridePendingTransition(0, 0) drops the exit animation, since the content has
            // already slid away.
            if (finishing && percent >= 1f) {
                for (SwipeListener listener : new ArrayList<>(listeners)) {
                    listener.onSwipeFinished();
                }
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean horizontal = trackingEdge == ViewDragHelper.EDGE_LEFT;
            int offset = horizontal ? releasedChild.getLeft() : releasedChild.getTop();
            int size = horizontal ? getWidth() : getHeight();
            // The third is taken along the drag's axis: at width 1080, a release at left 400 is
            // past 360, so the content settles to 1080 and finishes; at 300 it settles back to 0.
            finishing = offset > size / 3;
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                // targetState 1 means finishing, 0 means returning.
                listener.onDragEnd(finishing ? 1 : 0, finishing);
                if (!finishing) {
                    listener.onSwipeCancelled();
                }
            }
            int target = finishing ? size : 0;
            dragHelper.settleCapturedViewAt(horizontal ? target : 0, horizontal ? 0 : target);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                // Back to before-capture mode for the clamps and for capture.
                trackingEdge = 0;
            }
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onDragStateChanged(state);
            }
        }
    }
}
