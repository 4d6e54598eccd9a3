/*
 * Reports horizontal scroll states to one listener. Each finger move reports TOUCH_SCROLL with the
 * current offset and cancels any pending check. Lifting the finger posts ScrollStateChecker on the
 * main-thread handler, which reports FLING until the offset stops changing and then reports IDLE.
 * The fields mCurrentX, mScrollType, mHandler and mScrollListener are shared with that checker.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ListenedHorizontalScrollView extends HorizontalScrollView {
    static final String TAG = "ListenedHorizontalScrollView";

    Handler mHandler = new Handler(Looper.getMainLooper());
    ListenedHorizontalScrollView.OnScrollListener mScrollListener;
    /**
     * Last offset seen by the checker; the view does not normally scroll to -1, so the first check
     * after the first lift reports FLING.
     */
    int mCurrentX = -1;
    int mScrollType = 0;
    Runnable mScrollRunnable = new ScrollStateChecker(this);

    public ListenedHorizontalScrollView(Context context) {
        super(context);
    }

    public ListenedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenedHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                mScrollType = ScrollType.TOUCH_SCROLL;
                if (mScrollListener != null) {
                    mScrollListener.onScroll(mScrollType, getScrollX());
                }
                mHandler.removeCallbacks(mScrollRunnable);
                break;

            case MotionEvent.ACTION_UP:
                mHandler.post(mScrollRunnable);
                break;

            case MotionEvent.ACTION_CANCEL:
                break;
        }

        // Every event is still passed on, so scrolling and flinging behave as in
        // HorizontalScrollView.
        return super.onTouchEvent(ev);
    }

    public void setScrollListener(ListenedHorizontalScrollView.OnScrollListener listener) {
        mScrollListener = listener;
    }

    public interface OnScrollListener {
        void onScroll(int scrollType, int currentX);
    }

    public static final class ScrollType {
        public static final int IDLE = 0;
        public static final int TOUCH_SCROLL = 1;
        public static final int FLING = 2;
    }
}
