/*
 * Lets the user drag a target view, by default the first child, downward by changing its
 * translationY. When the finger lifts, it animates the target either down to its full height or
 * back to zero. onInterceptTouchEvent records the down point and takes over mostly vertical moves
 * past the paging slop. onTouchEvent then moves the target by 1.2 times the finger's travel, and
 * clampOffset keeps the offset between 0 and the target's height. If the offset has reached
 * triggerPoint (150 dp by default) when settle runs, the animation ends at full height and
 * TriggerListener.onTriggered is called once it ends.
 */
package com.iqiyi.feeds;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToTriggerLayout extends FrameLayout {

    private static final long ANIMATION_DURATION = 200;

    private View targetView;
    private float touchSlop;
    private float downX;
    private float downY;
    private float lastY;
    private float moveY;
    private float moveX;
    private ValueAnimator offsetAnimator;
    private SwipeToTriggerLayout.TriggerListener triggerListener;

    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already
     * available here.
     */
    private int triggerPoint = UiUtils.dpToPx(getContext(), 150.0F);

    public SwipeToTriggerLayout(Context context) {
        super(context);
        initTouchSlop();
    }

    public SwipeToTriggerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public SwipeToTriggerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    /**
     * Keeps the offset within 0 and the target height: with a height of 400, 450 becomes 400 and
     * -20 becomes 0. getMaxOffset dereferences targetView, so setOffset only calls this method
     * once it has checked that targetView is non-null.
     */
    private float clampOffset(float offset) {
        if (offset > getMaxOffset()) {
            offset = getMaxOffset();
        } else if (offset < 0) {
            offset = 0;
        }
        return offset;
    }

    private void initTouchSlop() {
        // The slop comes from the display's ViewConfiguration, so it is in pixels like the raw
        // coordinates it is compared with.
        touchSlop = (float) ViewConfigurationCompat.getScaledPagingTouchSlop(
                ViewConfiguration.get(getContext())
        );
    }

    public void settle() {
        // Compares the absolute offset with triggerPoint. With a trigger point of 450 px, an
        // offset of 500 animates to full height, while an offset of 300 animates back to 0. The
        // value is final because the end listener below reads it.
        final boolean shouldTrigger = Math.abs(getCurrentOffset()) >= triggerPoint;

        offsetAnimator = ValueAnimator.ofFloat(
                getCurrentOffset(),
                shouldTrigger ? getMaxOffset() : 0
        ).setDuration(ANIMATION_DURATION);

        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Each frame goes through setOffset, so animated values are clamped in the same
                // way as drag values.
                setOffset((Float) animator.getAnimatedValue());
            }
        });

        offsetAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // triggerListener is read when the animation ends, so a listener set while the
                // animation runs still receives the call.
                if (triggerListener != null && shouldTrigger) {
                    triggerListener.onTriggered();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        offsetAnimator.start();
    }

    public float getCurrentOffset() {
        // With no target, the offset reads as 0 and nothing moves.
        return targetView != null ? targetView.getTranslationY() : 0f;
    }

    public float getMaxOffset() {
        // This is the laid-out height, which is 0 before the first layout.
        return targetView.getHeight();
    }

    public int getTriggerPoint() {
        return triggerPoint;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child is taken only if setTargetView has not already supplied a target.
        if (targetView == null) {
            targetView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used here and in onTouchEvent, so lastY set here and
                // moveY read there are in the same space.
                moveX = event.getRawX();
                moveY = event.getRawY();

                float deltaX = moveX - downX;
                float deltaY = moveY - downY;

                // Intercepts only when vertical travel reaches the slop and is at least twice the
                // horizontal travel. For example, dy 40 with dx 25 gives 20 < 25, so it is not
                // intercepted. An upward drag is intercepted only while the target is offset.
                if (Math.abs(deltaY) < touchSlop || (0.5 * Math.abs(deltaY)) < Math.abs(deltaX)
                        || (deltaY < 0 && getCurrentOffset() <= 0)) {
                    break;
                }

                // Starting from the interception point means the first move in onTouchEvent counts
                // only travel after interception, not the slop already covered.
                lastY = moveY;

                return true;
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();

                // Resetting lastY on each down stops a gesture from inheriting the previous
                // gesture's position.
                lastY = downY;

                break;
            default:
                super.onInterceptTouchEvent(event);

                break;
        }

        // For down events and for moves that fail the test, FrameLayout's own decision is
        // returned.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveY = event.getRawY();

                // Travel is scaled by 1.2 before clamping, so a 50 px drag moves the target 60 px.
                float deltaY = (moveY - lastY) * 1.2f;

                setOffset(getCurrentOffset() + deltaY);

                lastY = moveY;

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Both lift and cancel settle the target, so an interrupted drag still animates to
                // rest.
                settle();

                break;
        }

        // Returning true keeps the following moves and the up event coming to this layout.
        return true;
    }

    public void setOffset(float offset) {
        if (targetView != null) {
            targetView.setTranslationY(clampOffset(offset));
        }
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setTriggerListener(TriggerListener listener) {
        triggerListener = listener;
    }

    public void setTriggerPoint(int triggerPoint) {
        // The value is in pixels, not dp, and takes effect from the next settle.
        this.triggerPoint = triggerPoint;
    }

    public interface TriggerListener {
        void onTriggered();
    }
}
