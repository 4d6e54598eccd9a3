/*
 * Slides all children up to hide a top strip and back down to show it, driven by vertical drags
 * seen in dispatchTouchEvent. An OnDispatchWrapper turns sliding on and gives the slide distance;
 * onMeasure adds that distance to the height so content fills the space left when children move
 * up. During a drag, moves translate children directly through animateTo and tryFling, and on
 * release settle picks show or hide, which animate with the ValueAnimator whose listener calls
 * translateChildren. The translation of the first non-GONE child is the current position, while
 * shown, movingUp and flinged carry gesture state between events. Each event is still passed to
 * super, so children receive it too.
 */
package com.iqiyi.feeds;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

public class SlideLayout extends LinearLayout {

    /**
     * Direction of the current gesture, fixed once movement passes touchSlop and reset on
     * ACTION_DOWN.
     */
    protected static final int STATE_NONE = 0;
    protected static final int STATE_HORIZONTAL = 1;
    protected static final int STATE_VERTICAL = 2;

    protected ValueAnimator animator;
    protected int duration;

    RecyclerView recyclerView;
    @IdRes
    protected int recyclerViewResId = -1;
    private RecyclerViewProvider recyclerViewProvider;

    protected int direction = STATE_NONE;

    protected VelocityTracker velocityTracker;     //滑动速度追踪器
    protected int touchSlop;      //拖动critical value
    /**
     * In pixels per second, as returned by getScrollVelocity; a downward drag in modeNormal
     * translates only once a move beats this speed, unless the list is at its top.
     */
    protected int speedYThreshold = 3000;

    /**
     * Share of the slide distance that a downward drag from the hidden position must cover before
     * release shows the strip again.
     */
    protected float flingRatio = 0.2F;
    protected float lastY = 0;
    protected float downX = 0;
    protected float downY = 0;
    protected boolean movingUp = false;
    protected boolean flinged = false;
    protected boolean dragging = false;

    /**
     * modeNormal lets a downward drag translate only when the provider's list is at its top or
     * after a fast move; modeFollow follows every move; other values ignore downward drags.
     */
    protected int mode;
    protected final int modeNormal = 1;
    protected final int modeFollow = 2;

    /**
     * True when the strip is fully shown or animating toward shown; settle reads it to decide
     * which way to snap.
     */
    protected boolean shown = true;

    private OnLabelShowOrHideListener labelListener;
    protected OnDispatchWrapper dispatchWrapper;
    protected OnMoveUpShowListener moveUpListener;
    /**
     * Set once a lookup by recyclerViewResId fails, so later checks skip findViewById and report
     * false.
     */
    protected boolean recyclerViewNotFound = false;

    protected int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public SlideLayout(Context context) {
        super(context);
        mode = modeNormal;
        duration = 200;
        init(context);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mode = modeNormal;
        duration = 200;
        init(context);
    }

    public SlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mode = modeNormal;
        duration = 200;
        init(context);
    }

    void trackVelocity(MotionEvent event) {
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        } else {
            // Created on the first event and recycled on ACTION_UP or ACTION_CANCEL, so each
            // gesture starts with fresh history.
            velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(event);
        }
    }

    /**
     * 返回Y方向的滑动速度
     */
    int getScrollVelocity() {
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);       //计算时间单位为1ms内的像素数，当前为1s内
            // Positive values mean the finger moves down, as Android's Y axis points down.
            return (int) velocityTracker.getYVelocity();
        }
        return 0;
    }

    void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public interface RecyclerViewProvider {
        RecyclerView getRecyclerView();
    }

    public interface OnMoveUpShowListener {
        void onMoveUpShow();
    }

    public interface OnDispatchWrapper {
        boolean isScrollable();
        int getScrollDistance();
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Drives the show and hide animations by translating all children to each animated value.
     */
    protected ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float progress = (float)animation.getAnimatedValue();
            translateChildren(progress);
        }
    };

    protected void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Created with no values; show and hide set the start and end values before each start.
        animator = ValueAnimator.ofFloat();
        animator.addUpdateListener(updateListener);
        animator.setInterpolator(new DecelerateInterpolator(2.0f));
        animator.setDuration(duration);
    }


    public void show() {
        // Without a wrapper that reports itself scrollable, show does nothing and shown is left
        // unchanged.
        if (dispatchWrapper == null || animator == null || !dispatchWrapper.isScrollable()) return;
        shown = true;

        if (labelListener != null) labelListener.onLabelVisibilityChanged(shown);

        float currentY = getCurrentTranslationY();
        // Already at rest: the label listener has been told, but no animation runs and the move-up
        // listener is not called.
        if (currentY == 0) return ;

        notifyMoveUp();
        animator.setFloatValues(currentY, 0);
        animator.start();
    }

    public void hide() {
        if (dispatchWrapper == null || animator == null || !dispatchWrapper.isScrollable()) return;
        shown = false;

        if (labelListener != null) labelListener.onLabelVisibilityChanged(shown);

        int distance = dispatchWrapper.getScrollDistance();

        float currentY = getCurrentTranslationY();
        // For example with distance 150 and currentY -150 the sum is 0, so the strip is already
        // hidden and no animation starts.
        if (distance + currentY == 0) return;

        animator.setFloatValues(currentY, -distance);
        animator.start();
    }


    protected boolean isRecyclerViewAtTop() {
        if (recyclerViewResId == -1 || recyclerViewNotFound) {
            return false;
        }

        if (recyclerView == null) {
            // The first successful lookup only caches the view and still returns false; later
            // calls check whether it can scroll up.
            recyclerView = findViewById(recyclerViewResId);
            if (recyclerView == null) {
                recyclerViewNotFound = true;
            }
            return false;
        }
        return !recyclerView.canScrollVertically(-1);
    }

    protected boolean isProviderAtTop() {
        // Asks the provider on each call and replaces the cached recyclerView with the answer; no
        // provider or a null list counts as not at top.
        if (recyclerViewProvider != null) {
            recyclerView = recyclerViewProvider.getRecyclerView();
            if (recyclerView != null)
                return !recyclerView.canScrollVertically(-1);
        }
        return false;
    }

    /**
     * Gives a fast move the right to translate even when the list is not at its top.
     */
    protected boolean tryFling(float currentY) {
        int velocity = getScrollVelocity();

        // Once one event in a gesture beats the threshold, flinged stays true until the gesture
        // ends, so slower moves after it still translate.
        if (!flinged && Math.abs(velocity) <= speedYThreshold) return false;

        flinged = true;
        translateChildren(currentY);
        return true;
    }

    public void translateChildren(float y) {
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            child.setTranslationY(y);
        }
    }

    /**
     * Snaps the strip after a vertical drag. Between the ends, shown and moving up hides;
     * otherwise hiding needs currentY past half the height, and from hidden with a downward drag
     * currentY must also be within distanceToShow of fully hidden. For example with height 200,
     * distanceToShow is 40: from hidden moving down, -170 hides again and -150 shows. At 0 it only
     * records shown; at -height or beyond it records hidden without animating.
     */
    void settle(float currentY, int height) {
        if (currentY < 0 && currentY > -height) {
            float distanceToShow = height * flingRatio;
            boolean shouldHide = (shown && movingUp)
                    || ((shown || movingUp || !(currentY > -height + distanceToShow)) && currentY < -height / 2);

            if (shouldHide) {
                hide();
            } else {
                show();
            }
        } else if (currentY == 0) {
            notifyMoveUp();
            shown = true;

            if (labelListener == null) return;

            labelListener.onLabelVisibilityChanged(shown);
        } else {
            shown = false;

            if (labelListener == null) return;

            labelListener.onLabelVisibilityChanged(shown);
        }
    }

    /**
     * A layout with no visible children reads as 0, that is fully shown.
     */
    public float getCurrentTranslationY() {
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;

            return child.getTranslationY();
        }
        return 0;
    }

    protected void animateTo(float currentY, boolean isFling) {
        // Upward moves (isFling true) and modeFollow translate directly; in modeNormal a downward
        // move translates only when the list is at its top, otherwise tryFling decides.
        if (!isFling && mode != modeFollow) {
            if (mode != modeNormal) return;
            if (!isProviderAtTop()) {
                tryFling(currentY);
                return ;
            }
        }

        translateChildren(currentY);
    }

    protected void notifyMoveUp() {
        if (moveUpListener != null) moveUpListener.onMoveUpShow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (dispatchWrapper != null && dispatchWrapper.isScrollable()) {
            int action = ev.getActionMasked();
            final int index = ev.getActionIndex();

            int distance = dispatchWrapper.getScrollDistance();
            // Read before this event moves anything, so the switch below works from the position
            // left by earlier events.
            float currentY = getCurrentTranslationY();

            trackVelocity(ev);
            // Touching stops a running snap animation where it is, so the finger takes over from
            // the current position.
            cancelAnimator();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = ev.getPointerId(0);
                    downX = ev.getX();
                    downY = ev.getY();
                    lastY = downY;

                    dragging = true;
                    direction = STATE_NONE;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    recycleVelocityTracker();
                    // Reset on every release, so the fast-move allowance of tryFling never carries
                    // into the next gesture.
                    flinged = false;

                    if (!dragging) break;
                    // Horizontal or undecided gestures leave the children wherever they are,
                    // without a snap.
                    if (direction == STATE_VERTICAL) {
                        settle(currentY, distance);
                    }
                    dragging = false;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The new finger becomes active and the baseline resets to it, so the strip
                    // does not jump by the gap between fingers.
                    activePointerId = ev.getPointerId(index);
                    downX = ev.getX(index);
                    downY = ev.getY(index);
                    lastY = downY;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (ev.getPointerId(index) == activePointerId) {
                        // Only indexes 0 and 1 are considered, so with three or more fingers the
                        // one chosen is whichever of those two remains.
                        final int newIndex = index == 0 ? 1 : 0;
                        activePointerId = ev.getPointerId(newIndex);
                        downX = ev.getX(newIndex);
                        lastY = downY = ev.getY(newIndex);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging) break;

                    final int pointerIndex = ev.findPointerIndex(activePointerId);
                    float x = ev.getX(pointerIndex);
                    float y = ev.getY(pointerIndex);

                    if (direction == STATE_NONE) {
                        float deltaX = Math.abs(x - downX);
                        float deltaY = Math.abs(y - downY);

                        // For example with touchSlop 8, a move of dx 3 and dy 10 marks the gesture
                        // vertical; the event that decides does not move anything.
                        if (deltaX > touchSlop || deltaY > touchSlop) {
                            if (deltaY > deltaX) {
                                direction = STATE_VERTICAL;
                            } else {
                                direction = STATE_HORIZONTAL;
                            }
                        }
                    } else if (direction == STATE_VERTICAL) {
                        float deltaY = ev.getY(pointerIndex) - lastY;
                        if (deltaY > 0) {//down
                            movingUp = false;
                            // Downward moves act only while partly hidden and clamp at 0; for
                            // example currentY -20 with deltaY 30 gives 10, so the children go to
                            // 0.
                            if (currentY < 0) {
                                float nextMove = currentY + deltaY;
                                if (nextMove > 0) {
                                    animateTo(0, false);
                                } else {
                                    animateTo(nextMove, false);
                                }
                            }
                        } else {//up
                            movingUp = true;
                            // Upward moves clamp at -distance and pass isFling true, so they
                            // translate in every mode.
                            if (currentY > -distance) {
                                float nextMove = currentY + deltaY;
                                if (nextMove < -distance) {
                                    animateTo(-distance, true);
                                } else {
                                    animateTo(nextMove, true);
                                }
                            }
                        }
                    }

                    // Updated on every move, including before the direction is decided, so the
                    // first vertical step is measured from the last event rather than from the
                    // down point.
                    lastY = y;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void cancelAnimator() {
        if (animator != null) animator.cancel();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dispatchWrapper != null) {
            // For example a parent-given height of 1000 with a scroll distance of 150 measures as
            // 1150, keeping the parent's measure mode.
            int h = MeasureSpec.getSize(heightMeasureSpec);
            int expandedHeight = h + dispatchWrapper.getScrollDistance();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(expandedHeight, MeasureSpec.getMode(heightMeasureSpec));
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnLabelShowOrHideListener {
        void onLabelVisibilityChanged(boolean shown);
    }

    public void setOnMoveUpShowListener(OnMoveUpShowListener listener) {
        // Setting the same listener again changes nothing.
        if (this.moveUpListener == listener) return;
        this.moveUpListener = listener;
    }

    public void setOnDispatchWrapper(OnDispatchWrapper wrapper) {
        if (this.dispatchWrapper == wrapper) return;
        this.dispatchWrapper = wrapper;
    }

    public void setOnGetRecyclerView(RecyclerViewProvider recyclerViewProvider) {
        this.recyclerViewProvider = recyclerViewProvider;
    }

    public void setOnLabelShowOrHideListener(OnLabelShowOrHideListener labelListener) {
        this.labelListener = labelListener;
    }

    public void setRecyclerViewResId(@IdRes int recyclerViewResId) {
        this.recyclerViewResId = recyclerViewResId;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setSpeedYThreshold(int speedYThreshold) {
        this.speedYThreshold = speedYThreshold;
    }
}
