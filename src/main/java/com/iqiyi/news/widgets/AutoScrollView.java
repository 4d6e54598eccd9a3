/*
 * A ScrollView that expands and collapses by moving its own top edge, driven by vertical drags
 * passed in through reciveEvent. The onScroll handler of a GestureDetector compares the drag from
 * the down point against 25dp. An upward drag while collapsed animates the top up toward
 * mMaxHeight and calls expend. A downward drag while open, with the content at its top, animates
 * back and calls close. An upward drag while open, with the content at its end, calls bottomCall.
 * computeScroll applies each OverScroller step, and onMeasure sets the height for each state.
 * isAction limits each gesture to one action until the next ACTION_DOWN.
 */
package com.iqiyi.news.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.iqiyi.news.DpConverter;

public class AutoScrollView extends ScrollView {

    int mMaxHeight = 0;
    int mChildHeight = 0;
    int mInitHeight = 0;
    View childView;
    int lastDownEventY = 0;
    int curMoveEventY = 0;
    ViewGroup.LayoutParams params;
    public boolean isOpen;
    public boolean isAction;
    static final int SCROLL_TIME = 300;
    AutoScrollViewCallback callback;
    GestureDetector mGestdetector;
    OverScroller mOverScroller;

    public AutoScrollView(Context context) {
        super(context);
        init();
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        try {
            if (mOverScroller.computeScrollOffset()) {
                // Moves only the top edge to the scroller's Y and keeps the bottom fixed;
                // scrollTo(0, 0) resets the content offset while the frame moves.
                layout(getLeft(), mOverScroller.getCurrY(), getRight(), getBottom());
                scrollTo(0, 0);
                invalidate();
                requestLayout();
            }
        } catch (Exception e) {

        }

    }

    void init() {
        mOverScroller = new OverScroller(getContext());
        childView = getChildAt(0);
        mGestdetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                // Multi-finger drags are consumed without any action.
                if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1)
                    return true;
                params = getLayoutParams();
                mChildHeight = getChildAt(0).getHeight();
                // The height before the first drag is kept as the collapsed height that closing
                // returns to.
                if (mInitHeight == 0)
                    mInitHeight = AutoScrollView.this.getHeight();
                // Clamps the expanded height so it never exceeds the content's height.
                if (mChildHeight <= mMaxHeight)
                    mMaxHeight = mChildHeight;

                // Y is measured from the bottom, so a positive difference from the down point
                // means the finger moved up.
                curMoveEventY = (int) (getHeight() - e2.getY());

                if (curMoveEventY - lastDownEventY > DpConverter.dp2px(25.0F)) {
                    if (isOpen && !canScrollVertically(1) && !isAction) {
                        if (callback != null)
                            callback.bottomCall();
                        isAction = true;
                        return true;
                    } else if ((isOpen && canScrollVertically(1)) && !isAction) {
                        isAction = true;
                        return false;
                    } else if (mOverScroller.isFinished() && !isOpen) {
                        isOpen = true;
                        {
                            //expend the layout
                            if (callback != null)
                                callback.expend();
                            isAction = true;
                            // A negative dy raises the top. Example: max 400 and current height
                            // 150 move the top up by 250 over 300ms.
                            mOverScroller.startScroll(0, getTop(), 0, -(mMaxHeight - AutoScrollView.this.getHeight()), SCROLL_TIME);
                            AutoScrollView.this.invalidate();
                            return true;
                        }
                    }
                } else if (curMoveEventY - lastDownEventY < -DpConverter.dp2px(25.0F)) {
                    // While the content can still scroll up, the view does not close.
                    if (AutoScrollView.this.canScrollVertically(-1)) {
                        return false;
                    } else if (mOverScroller.isFinished() && isOpen) {
                        // Moves the top back down by mMaxHeight - mInitHeight, restoring the
                        // height recorded before the first drag.
                        mOverScroller.startScroll(0, getTop(), 0, mMaxHeight - mInitHeight, SCROLL_TIME);
                        isOpen = false;
                        isAction = true;
                        AutoScrollView.this.invalidate();
                        if (callback != null)
                            callback.close();
                    }

                }
                return true;
            }
        });
    }

    public void pickupScrowView() {
        // Clearing mInitHeight makes the next drag record the collapsed height afresh.
        mInitHeight = 0;
        requestLayout();
        if (isOpen && isOpen) {
            isOpen = !isOpen;
            scrollTo(0, 0);
        }
    }

    public void setmMaxHeight(int height) {
        mMaxHeight = height;
    }

    public boolean reciveEvent(MotionEvent event) {
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            // Each new gesture records its start point and re-arms isAction so one action can
            // fire.
            lastDownEventY = (int) (getHeight() - event.getY());
            isAction = false;
        }
        return mGestdetector.onTouchEvent(event);
    }

    public void setCallback(AutoScrollViewCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mChildHeight = getChildAt(0).getMeasuredHeight();
        int heightspec = getMeasuredHeight();
        if (!isOpen) {
            // Collapsed height is the child height minus 25dp, capped at 90dp. Example: a 200dp
            // child gives 90dp, and a 100dp child gives 75dp.
            heightspec = mChildHeight - DpConverter.dp2px(25.0F) > DpConverter.dp2px(90.0F) ?
                    DpConverter.dp2px(90.0F) : mChildHeight - DpConverter.dp2px(25.0F);
        } else if (heightspec > mMaxHeight)
            heightspec = mMaxHeight;
        setMeasuredDimension(getMeasuredWidth(), heightspec);
    }

    /**
     * Implemented by the host: expend fires on opening, close on closing, and bottomCall on an
     * upward drag at the content's end while open.
     */
    public interface AutoScrollViewCallback {
         void expend();
         void close();
         void bottomCall();
    }
}
