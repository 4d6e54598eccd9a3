/*
 * Lets the user drag this layout's first child downward, and if it travels far enough, slides it
 * off the bottom edge and notifies an OnSlideOffListener. onLayout records the first child as the
 * sliding view and searches the whole tree for the first vertically scrollable view.
 * onInterceptTouchEvent starts a drag only when the finger moves down past the touch slop while
 * that scrollable view is already at its top. A ViewDragHelper then moves the child vertically,
 * and its callback decides on release whether to slide off or settle back, with computeScroll
 * advancing either animation frame by frame.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.math.MathUtils;
import android.support.v4.widget.ListViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.velreren.widget.R;

public class SlidingOffLayout extends FrameLayout {
    /**
     * Share of the sliding view's height that must be dragged before release slides it off; for a
     * 1000 px tall child the default gives a 250 px threshold.
     */
    private static final float DEFAULT_FACTOR = 0.25f;

    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;

    private static final String TAG = "SlidingOffLayout";
    private ViewDragHelper dragHelper;
    /**
     * Either STATE_IDLE or STATE_DRAGGING; onInterceptTouchEvent returns true only while dragging,
     * so once set the rest of the gesture goes to onTouchEvent.
     */
    private int dragState;
    private int touchSlop;
    private View slidingView;
    private View scrollableChild;
    /**
     * Position of the sliding view at capture; the top is both the upper clamp bound and, with the
     * left, where a short drag settles back to.
     */
    private int capturedTop;
    private int capturedLeft;
    private float factor;
    /**
     * Pixels of downward travel needed on release, computed at capture time as child height times
     * factor.
     */
    private int dragThreshold;
    private boolean enabled;

    /**
     * Y of the ACTION_DOWN and, below, the id of that first pointer; -1 means no gesture is being
     * tracked.
     */
    private float initialTouchY;
    private int activePointerId;

    private OnSlideOffListener callback;

    public SlidingOffLayout(@NonNull Context context) {
        this(context, null);
    }

    public SlidingOffLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingOffLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SlidingOffLayout);

        if (a != null) {
            // Falls back to 0.25 when the attribute is absent; setFactor can change it later,
            // taking effect at the next capture.
            factor = a.getFloat(R.styleable.SlidingOffLayout_factor, DEFAULT_FACTOR);
            a.recycle();
        }

        enabled = true;
        dragState = STATE_IDLE;

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();

        // Sensitivity 1 keeps the helper's default touch slop; the callback defined below decides
        // what may be captured and where it may move.
        dragHelper = ViewDragHelper.create(this, 1f, dragCallback);

        setWillNotDraw(true);
    }

    /**
     * Runs at each new down, up or cancel so state from an earlier gesture cannot start a drag.
     */
    private void resetDrag() {
        dragState = STATE_IDLE;
        initialTouchY = 0;
        activePointerId = -1;
    }

    /**
     * True while the view is not yet at its top; ListView goes through ListViewCompat, other views
     * use canScrollVertically with a negative direction.
     */
    private boolean canScrollUp(@NonNull View scrollableChild) {
        if (scrollableChild instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) scrollableChild, -1);
        }

        return scrollableChild.canScrollVertically(-1);
    }

    private boolean canScrollBothWays(View child) {
        return child.canScrollVertically(-1) || child.canScrollVertically(1);
    }

    /**
     * Depth-first search returning the first view that can scroll in either direction, or null if
     * none; each view is tested before its children, and children in index order.
     */
    private View findScrollableChild(View v) {
        if (canScrollBothWays(v)) {
            return v;
        }

        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            for (int idx = 0; idx < viewGroup.getChildCount(); idx++) {
                View child = viewGroup.getChildAt(idx);
                View result = findScrollableChild(child);

                if (result != null) {
                    return result;
                }
            }
        }

        return null;
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing while the helper has a slide or settle in progress; invalidate schedules
        // the next computeScroll call.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, touches pass straight through to the default FrameLayout handling.
        if (!enabled) return super.onInterceptTouchEvent(ev);
        final int action = ev.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture always starts from a clean state before the down position is recorded
            // below.
            resetDrag();
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initialTouchY = ev.getY();
                activePointerId = ev.getPointerId(0);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                resetDrag();
                break;

            case MotionEvent.ACTION_MOVE:
                // Example: with touch slop 24 and a down at y=100, a move to y=130 gives yDiff 30
                // and captures the child unless the scrollable view can still scroll up; upward
                // moves never start a drag.
                for (int i = 0; i < ev.getPointerCount(); i++) {
                    // Only the pointer that went down first is tracked
                    if (ev.getPointerId(i) != activePointerId) {
                        continue;
                    }

                    // Check if we intercept touch event
                    float yDiff = ev.getY(i) - initialTouchY;

                    // Without a scrollable descendant, any downward drag past the slop counts.
                    boolean canScrollUp = scrollableChild != null && canScrollUp(scrollableChild);

                    if (yDiff > touchSlop && !canScrollUp) {
                        dragState = STATE_DRAGGING;
                        // Forces capture of the first child under the tracked pointer, which runs
                        // onViewCaptured to record the start position and threshold.
                        dragHelper.captureChildView(slidingView, activePointerId);
                    }
                }
                break;
        }

        // The helper is fed every event so it tracks pointer positions, but its own return value
        // is ignored; interception depends only on dragState.
        dragHelper.shouldInterceptTouchEvent(ev);

        return dragState == STATE_DRAGGING;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Re-evaluated on every layout, so changed children or scrollability update both
        // references; with no children the old references are kept.
        if (getChildCount() > 0) {
            slidingView = getChildAt(0);
            scrollableChild = findScrollableChild(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) return super.onTouchEvent(event);
        final int action = event.getActionMasked();
        // Also records the down here, for gestures whose down reaches this layout directly because
        // no child consumed it.
        if (action == MotionEvent.ACTION_DOWN) {
            resetDrag();
            initialTouchY = event.getY();
            activePointerId = event.getPointerId(0);
        }

        dragHelper.processTouchEvent(event);
        // Returning true keeps this layout receiving the rest of the gesture so the helper can
        // drag the child.
        return true;
    }

    public void setCallback(OnSlideOffListener callback) {
        this.callback = callback;
    }

    /**
     * Checked at the start of each event by both touch handlers.
     */
    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    /**
     * Called once per release past the threshold, as the off-screen slide starts.
     */
    public interface OnSlideOffListener {
        void onSlideOff();
    }


    public void setFactor(float factor) {
        this.factor = factor;
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Keeps the current left, so the child only moves vertically.
            return child.getLeft();
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Keeps the top between its position at capture and this layout's height, so the child
            // can move down until fully below the bottom edge but never above where it started.
            return MathUtils.clamp(top, capturedTop, getHeight());
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // A nonzero range lets the helper treat vertical drags as valid and scale settle
            // durations.
            return getHeight();
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            // Any other child is ignored, so the start values stay from the previous capture.
            if (slidingView == null || slidingView != capturedChild) {
                return;
            }

            capturedTop = slidingView.getTop();
            capturedLeft = slidingView.getLeft();
            dragThreshold = (int) (slidingView.getHeight() * factor);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            if (releasedChild != slidingView) {
                return;
            }

            // Example: captured at top 0 with a 1000 px child and factor 0.25, releasing at top
            // 300 gives 300 >= 250 and slides off, while releasing at top 200 settles back to 0;
            // release velocity is not considered here.
            int curPos = releasedChild.getTop() - capturedTop;
            int dragAmount = curPos;
            if (dragAmount >= dragThreshold) {
                // Sets top to this layout's height, which moves it off the bottom edge. The
                // listener fires as the slide begins, not when it finishes.
                dragHelper.smoothSlideViewTo(slidingView, capturedLeft, getHeight());

                if (callback != null) {
                    callback.onSlideOff();
                }
            } else {
                dragHelper.settleCapturedViewAt(capturedLeft, capturedTop);
            }

            // Starts the computeScroll loop that drives the slide or settle.
            invalidate();
        }

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the first child, under the pointer that went down first, may be captured,
            // whether the helper tries on its own or captureChildView is called.
            return ((slidingView != null && slidingView == child)
                    && (activePointerId == pointerId));
        }
    };
}
