/*
 * Slides all children of this LinearLayout up by the distance OnDispatchWrapper supplies, pushing
 * their lower part off screen, and slides them back, following vertical drags. dispatchTouchEvent
 * watches every touch without consuming it. It tracks one pointer, classifies the gesture once it
 * passes the touch slop, and on vertical moves sets every child's translationY, clamped between 0
 * (shown) and minus the distance (hidden). On release, onActionOnDispatch animates a partly moved
 * bar to one end and tells listeners the result. Downward drags can require the RecyclerView from
 * OnGetRecyclerView to be at its top, or enough fling speed.
 */
package com.iqiyi.news.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

/**
 * Description: 本类的作用主要是将传入的view下部分移出屏幕
 *
 * 使用此类唯一必须的条件是，如果要进行手势监控，必须调用 {@link ScrollLabelWrapper#setOnDispatchWrapper} 方法，允许此类处理触摸事件。
 */
public class ScrollLabelWrapper extends LinearLayout {
    protected OnDispatchWrapper onDispatchWrapper;
    // 当前垂直速度是否超过阀值，可以使用惯性滑动
    protected boolean isInertiaMoving = false;

    protected static final int GESTURE_STATE_NULL = 0;
    protected static final int GESTURE_STATE_HORIZONTAL = 1;
    protected static final int GESTURE_STATE_VERTICAL = 2;
    /**
     * Set once per gesture, when the pointer first passes mTouchSlop; only GESTURE_STATE_VERTICAL
     * moves the children or triggers the release handling.
     */
    protected int gestureMode = GESTURE_STATE_NULL;
    protected float mLastY;
    protected float mInitialX;
    protected float mInitialY;
    protected int mTouchSlop;
    
    @IdRes
    protected int recyclerViewResId = -1;

    //紧跟在down事件的事件才是有效的
    protected boolean hasDownEvent = false;
    //down事件中第一个手指的id
    protected int mScrollPointerId = MotionEvent.INVALID_POINTER_ID;

    public ScrollLabelWrapper(Context context) {
        super(context);
        init(context);
    }

    public ScrollLabelWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollLabelWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected ValueAnimator mAnimator;
    protected int ANIMATOR_DURATION = 200;
    protected VelocityTracker mVelocityTracker;

    protected final int MODE_BY_VELOCITY = 1;//垂直方向速度不够 不执行滑动
    protected final int MODE_BY_MOVE = 2;//垂直方向速度不够 仍然会执行滑动
    /**
     * Only downward moves depend on the mode; upward moves always translate.
     */
    protected int currMode = MODE_BY_VELOCITY;

    protected int speedYThreshold = 3000;

    public interface OnDispatchWrapper {
        boolean shouldDispatchTouch();
        int getScrollDistance();
    }

    public void setOnDispatchWrapper(OnDispatchWrapper onDispatchWrapper) {
        if (this.onDispatchWrapper != onDispatchWrapper) {
            this.onDispatchWrapper = onDispatchWrapper;
        }
    }

    private OnGetRecyclerView onGetRecyclerView;
    RecyclerView recyclerView;

    public interface OnGetRecyclerView {
        @NonNull
        RecyclerView getRecyclerView();
    }

    private OnLabelShowOrHideListener onLabelShowOrHideListener;

    public interface OnLabelShowOrHideListener {
        void onLabelShowOrHide(boolean isShow);
    }

    protected OnMoveUpShowListener onMoveUpShowListener;

    public interface OnMoveUpShowListener {
        void onMoveUpShowListener();
    }

    protected void init(Context context) {
        final ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();

        // Created with no values; hideScrollSpace and showScrollSpace set the start and end values
        // before each start.
        mAnimator = ValueAnimator.ofFloat();

        // ul is a field initializer, which runs before the constructor body calls init, so it is
        // already set here.
        mAnimator.addUpdateListener(ul);
        mAnimator.setInterpolator(new DecelerateInterpolator(2f));
        // The duration is read only here; changing ANIMATOR_DURATION afterwards needs another
        // setDuration call.
        mAnimator.setDuration(ANIMATOR_DURATION);
    }

    protected ValueAnimator.AnimatorUpdateListener ul = new ValueAnimator.AnimatorUpdateListener() {
        public void onAnimationUpdate(ValueAnimator animation) {
            float currentValue = (float) animation.getAnimatedValue();
            // Each animation frame shifts every child, the same way a drag does.
            translationY(currentValue);
        }
    };

    public void setSpeedYThreshold(int speedYThreshold) {
        this.speedYThreshold = speedYThreshold;
    }

    /**
     * 检查速度，判断是否属于惯性滑动~
     *
     * @return true为惯性待执行，false为忽略
     */
    protected boolean checkVelocity(float currTranslationY) {
        int currVelocityY = getScrollVelocity();
        // Once the threshold is crossed, isInertiaMoving stays true until the gesture ends. Every
        // later downward move in that gesture then translates.
        boolean result = isInertiaMoving || Math.abs(currVelocityY) > speedYThreshold;
        if (result) {
            isInertiaMoving = true;
            translationY(currTranslationY);
        }
        return result;
    }

    void createVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            // There is one tracker per gesture: recycleVelocityTracker releases it on up or
            // cancel, and the next event obtains a new one.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    protected float distancePercent = .2f;

    /***
     * ACTION_UP的处理
     * @param currTranslationY 当前的位移
     */
    void onActionOnDispatch(float currTranslationY, int moveDistance) {
        // Handles a partly moved bar. For example, with moveDistance 100, offsetPercent is -20. A
        // hidden bar dragged down past -80 shows. A shown bar dragged up hides, however small the
        // drag. Otherwise a translation below -50 hides and the rest shows.
        if (currTranslationY < 0 && currTranslationY > -moveDistance) {
            //部分滑动
            float offsetPercent = -moveDistance * distancePercent;
            //显示状态并向上滑动
            if (isShowBarStatus && isUpMoving) {
                hideScrollSpace();
            } else if (!isShowBarStatus && !isUpMoving && currTranslationY > -moveDistance - offsetPercent) {
                showScrollSpace();
            } else {
                if (currTranslationY < (-moveDistance / 2)) {
                    hideScrollSpace();
                } else {
                    showScrollSpace();
                }
            }
        } else if (currTranslationY == 0) {
            // The bar is fully shown at release, so listeners are told without any animation.
            actionUpShowListener();
            isShowBarStatus = true;
            if (onLabelShowOrHideListener != null) {
                onLabelShowOrHideListener.onLabelShowOrHide(isShowBarStatus);
            }
        } else {
            // At or past -moveDistance the bar counts as hidden.
            isShowBarStatus = false;
            if (onLabelShowOrHideListener != null) {
                onLabelShowOrHideListener.onLabelShowOrHide(isShowBarStatus);
            }
        }
    }

    protected void actionUpShowListener() {
        if (onMoveUpShowListener != null) {
            onMoveUpShowListener.onMoveUpShowListener();
        }
    }

    protected boolean isUpMoving = false;
    protected boolean isShowBarStatus = true;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a wrapper, or when the wrapper declines, touches pass straight through and
        // nothing moves.
        if (onDispatchWrapper == null || !onDispatchWrapper.shouldDispatchTouch()){
            return super.dispatchTouchEvent(ev);
        }

        final int action = ev.getActionMasked();
        final int actionIndex = ev.getActionIndex();
        int moveDistance = onDispatchWrapper.getScrollDistance();
        float currTranslationY = getCurrentTranslationY();
        createVelocityTracker(ev);
        // Every event cancels a running animation, so the finger takes over from where the
        // animation had reached.
        stopAnimator();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = ev.getPointerId(0);
                mInitialX = ev.getX();
                mInitialY = ev.getY();
                mLastY = mInitialY;
                // Only events that follow a down seen here count, so a gesture that began before
                // shouldDispatchTouch turned true does nothing.
                hasDownEvent = true;
                gestureMode = GESTURE_STATE_NULL;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                isInertiaMoving = false;
                if (hasDownEvent) {
                    // Only vertical gestures snap the bar on release; taps and horizontal swipes
                    // leave it where it stopped.
                    if (gestureMode == GESTURE_STATE_VERTICAL) {
                        onActionOnDispatch(currTranslationY, moveDistance);
                    }
                    hasDownEvent = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (hasDownEvent) {
                    final int pointerIndex = ev.findPointerIndex(mScrollPointerId);
                    final float x = ev.getX(pointerIndex);
                    final float y = ev.getY(pointerIndex);
                    if (gestureMode == GESTURE_STATE_NULL) {
                        final float dx = Math.abs(x - mInitialX);
                        final float dy = Math.abs(y - mInitialY);
                        // The larger offset fixes the direction once either axis passes the slop;
                        // for example, dx 20 and dy 30 with a slop of 16 give vertical.
                        if (dx > mTouchSlop || dy > mTouchSlop) {
                            if (dy > dx) {
                                gestureMode = GESTURE_STATE_VERTICAL;
                            } else {
                                gestureMode = GESTURE_STATE_HORIZONTAL;
                            }
                        }
                    } else if (gestureMode == GESTURE_STATE_VERTICAL) {
                        // This is the step since the previous move event, not since the down,
                        // because mLastY is updated on every move, even before the direction is
                        // chosen.
                        float move = ev.getY(pointerIndex) - mLastY;
                        //向下滑动,>0
                        if (move > 0) {
                            isUpMoving = false;
                            //仅作用于非初始位置
                            if (currTranslationY < 0) {
                                // For example, at -30 a step of +50 would give 20, so the bar
                                // stops at 0, fully shown.
                                if (currTranslationY + move > 0) {
                                    // 滑到initial位置之上
                                    movingModeSelect(0, false);
                                } else {
                                    // 不经过initial位置
                                    movingModeSelect(currTranslationY + move, false);
                                }
                            }
                        } else {
                            isUpMoving = true;
                            //仅作用于非终点位置
                            if (currTranslationY > -moveDistance) {
                                // For example, with moveDistance 100, at -80 a step of -40 would
                                // give -120, so the bar stops at -100, fully hidden.
                                if (currTranslationY + move < -moveDistance) {
                                    //滑到终点之下
                                    movingModeSelect(-moveDistance, true);
                                } else {
                                    //不经过终点位置
                                    movingModeSelect(currTranslationY + move, true);
                                }
                            }
                        }
                    }
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The new finger takes over tracking and its position becomes the new start; the
                // gesture mode is kept.
                mScrollPointerId = ev.getPointerId(actionIndex);
                mInitialX = ev.getX(actionIndex);
                mInitialY = ev.getY(actionIndex);
                mLastY = mInitialY;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                if (ev.getPointerId(actionIndex) == mScrollPointerId) {
                    // The tracked finger lifted, so tracking moves to another finger still down:
                    // index 1 if the lifted one was 0, otherwise 0.
                    int newIndex = actionIndex == 0 ? 1 : 0;
                    mScrollPointerId = ev.getPointerId(newIndex);
                    mInitialX = ev.getX(newIndex);
                    mInitialY = ev.getY(newIndex);
                    mLastY = mInitialY;
                }
                break;

        }
        // Events always go on to the children; this view only watches them and translates the
        // children.
        return super.dispatchTouchEvent(ev);
    }

    protected boolean childHasNoRecyclerView = false;

    protected boolean isChildScrollToTopSingleTab() {
        if (recyclerViewResId == -1 || childHasNoRecyclerView) {
            return false;
        }
        if (recyclerView == null) {
            // The list is looked up by id on first use. The call that finds it still returns
            // false, and later calls ask the list. A failed lookup sets childHasNoRecyclerView, so
            // later calls return false without searching.
            recyclerView = (RecyclerView) findViewById(recyclerViewResId);
            if (recyclerView == null) {
                childHasNoRecyclerView = true;
            }
        } else {
            // canScrollVertically(-1) being false means the list cannot scroll further up, so it
            // is at its top.
            return recyclerView.canScrollVertically(-1) ? false : true;
        }
        return false;
    }

    protected boolean isChildScrollToTopMoreTab() {
        if (onGetRecyclerView != null){
            // Asked again on every call, and the result replaces any earlier value in
            // recyclerView.
            recyclerView = onGetRecyclerView.getRecyclerView();
            if (recyclerView != null) {
                return recyclerView.canScrollVertically(-1) ? false : true;
            }
        }

        return false;
    }

    /**
     * 负责判断是否需要移动，以及判断移动模式 - 仅对多tab模式有效
     *
     * @param move 目标位移
     * @param isUp 是否向上移动
     */
    protected void movingModeSelect(float move, boolean isUp) {
        if (isUp) {
            translationY(move);
        } else if (currMode == MODE_BY_MOVE) {
            /* MODE_BY_MOVE模式，就是直接执行移动手势  */
            translationY(move);
        } else if (currMode == MODE_BY_VELOCITY) {
            /* MODE_BY_VELOCITY模式，列表在顶端时直接移动，否则按速度判断是否惯性滑动 */
            if (isChildScrollToTopMoreTab()) {
                translationY(move);
            } else {
                checkVelocity(move);
            }
        }
    }

    protected void stopAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    /**
     * translationY sets all children together, so the first child that is not GONE stands for all
     * of them; with none, the result is 0.
     */
    public float getCurrentTranslationY() {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt.getVisibility() != View.GONE) {
                return childAt.getTranslationY();
            }
        }
        return 0;
    }

    public void translationY(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // GONE children are shifted as well, so they line up when they become visible.
            view.setTranslationY(y);
        }
    }


    /***
     * 隐藏view
     */
    public void hideScrollSpace() {
        if (onDispatchWrapper == null || mAnimator == null || !onDispatchWrapper.shouldDispatchTouch()) {
            return;
        }
        // Status and listener are updated before the early return below, so the listener hears
        // hide even when the bar is already hidden.
        isShowBarStatus = false;
        if (onLabelShowOrHideListener != null) {
            onLabelShowOrHideListener.onLabelShowOrHide(isShowBarStatus);
        }
        int moveDistance = onDispatchWrapper.getScrollDistance();
        float currentTranslationY = getCurrentTranslationY();
        if (moveDistance + currentTranslationY == 0) {
            return;
        }
        mAnimator.setFloatValues(currentTranslationY, -moveDistance);
        mAnimator.start();
    }

    /***
     * 显示view
     */
    public void showScrollSpace() {
        if (onDispatchWrapper == null || mAnimator == null || !onDispatchWrapper.shouldDispatchTouch()) {
            return;
        }
        isShowBarStatus = true;
        if (onLabelShowOrHideListener != null) {
            onLabelShowOrHideListener.onLabelShowOrHide(isShowBarStatus);
        }
        float currentTranslationY = getCurrentTranslationY();
        if (currentTranslationY == 0) {
            return;
        }
        // The move-up listener fires only when the bar actually starts moving back to 0.
        actionUpShowListener();
        mAnimator.setFloatValues(currentTranslationY, 0);
        mAnimator.start();
    }

    public void setMode(int currMode) {
        this.currMode = currMode;
    }

    public int getMode(){
        return currMode;
    }

    public void setRecyclerViewResId(@IdRes int recyclerViewResId) {
        this.recyclerViewResId = recyclerViewResId;
    }

    public void setOnGetRecyclerView(OnGetRecyclerView onGetRecyclerView) {
        this.onGetRecyclerView = onGetRecyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setOnLabelShowOrHideListener(OnLabelShowOrHideListener onLabelShowOrHideListener) {
        this.onLabelShowOrHideListener = onLabelShowOrHideListener;
    }

    int getScrollVelocity() {
        int currVelocityY = 0;
        if (mVelocityTracker != null) {
            // Velocity in pixels per second; its sign follows the y axis, so positive means
            // downward.
            mVelocityTracker.computeCurrentVelocity(1000);
            currVelocityY = (int) mVelocityTracker.getYVelocity();
        }
        return currVelocityY;
    }

    void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public void setOnMoveUpShowListener(OnMoveUpShowListener onMoveUpShowListener) {
        if (this.onMoveUpShowListener != onMoveUpShowListener) {
            this.onMoveUpShowListener = onMoveUpShowListener;
        }
    }
}
