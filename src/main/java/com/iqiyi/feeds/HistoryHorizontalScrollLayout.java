/*
 * A horizontal row whose first child is the scrolling list and which can hold a hint view added
 * after it. When loading is enabled, it intercepts a leftward move once the list can no longer
 * scroll right. During the pull it shifts every child left by half the drag and switches the
 * hint's text and colour while the pull exceeds the threshold. On up or cancel it snaps the
 * children back and resets its state. It then tells the callback whether an up event went past the
 * threshold, followed by onStateReset.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A horizontal row (the long-video tab's watch history) that can be pulled past its end: once its
 * list is scrolled to the end, a further drag to the left pulls the row and shows the hint view at
 * its right; releasing beyond the hint's width tells the drag callback onDragRelease(true).
 */
public class HistoryHorizontalScrollLayout extends LinearLayout {
    View hintView;
    boolean loadAble;
    AnimationStateListener dragCallBack;
    float downX;
    float pulled;
    boolean dragging;

    public HistoryHorizontalScrollLayout(Context context) {
        this(context, null);
    }

    public HistoryHorizontalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addHintView(View view) {
        if (hintView != null) {
            removeView(hintView);
        }
        hintView = view;
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        view.setTranslationX(0);
    }

    public void setLoadAble(boolean loadAble) {
        this.loadAble = loadAble;
    }

    public void setOnDragCallBack(AnimationStateListener callBack) {
        dragCallBack = callBack;
    }

    /**
     * The threshold is the hint's width, or a fifth of this row's width when there is no hint or
     * it is not yet measured. For example, a 1000 px row without a hint needs a pull of more than
     * 200 px.
     */
    int threshold() {
        return hintView == null || hintView.getWidth() == 0 ? getWidth() / 5 : hintView.getWidth();
    }

    boolean listAtEnd() {
        // Only the first child is checked, so a row whose first child is the hint never starts a
        // pull.
        View list = getChildCount() > 0 ? getChildAt(0) : null;
        return list != null && list != hintView && !list.canScrollHorizontally(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!loadAble) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Down is never intercepted, so onTouchEvent may not see it, and the pull is measured
            // from the x recorded here.
            downX = ev.getX();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && downX - ev.getX() > 0 && listAtEnd();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!loadAble) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Rightward drags clamp to 0, so the row never moves right. The children move half
                // the pull: a 300 px pull shifts them 150 px left.
                pulled = Math.max(0, downX - ev.getX());
                if (!dragging) {
                    dragging = true;
                    if (dragCallBack != null) dragCallBack.onDragging(true);
                }
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setTranslationX(-pulled / 2);
                }
                if (hintView instanceof HistoryScrollHint) {
                    ((HistoryScrollHint) hintView).setOutThreshold(pulled > threshold());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel never counts as released past the threshold, however far the row was
                // pulled.
                boolean out = ev.getActionMasked() == MotionEvent.ACTION_UP && pulled > threshold();
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setTranslationX(0);
                }
                if (hintView instanceof HistoryScrollHint) {
                    ((HistoryScrollHint) hintView).setOutThreshold(false);
                }
                dragging = false;
                pulled = 0;
                if (dragCallBack != null) {
                    dragCallBack.onDragRelease(out);
                    dragCallBack.onStateReset();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
