/*
 * RecyclerView that acts as one clickable surface. Taps over empty space or non-clickable
 * children, and long presses, go to click and long-click listeners it keeps itself. With ripple
 * enabled, it shows a pressed background that follows the finger. In horizontal
 * LinearLayoutManager lists, measuring shrinks children that would run past its width and records
 * their old widths, which are restored on detach. state is reset on down, up and cancel; while it
 * is 1, onTouchEvent consumes events untouched.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class RippleRecyclerView extends RecyclerView {

    static final String TAG = "RippleViewV2";

    /**
     * Turning this on after attach adds press feedback, but the ripple background only comes on
     * the next attach.
     */
    boolean rippleEnabled = false;

    View.OnClickListener clickListener;
    View.OnLongClickListener longClickListener;

    int state;

    // Only created by the single-argument constructor
    GestureDetectorCompat singleTapDetector;

    GestureDetectorCompat longPressDetector;

    // Each clamped child's own layout width, given back when the child leaves this list.
    Map<View, Integer> clampedWidths = new HashMap<>();

    /**
     * Reports the list itself as the clicked view, not the child under the finger.
     */
    void notifyClick() {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    public void setRippleEnabled(boolean x) {
        this.rippleEnabled = x;
    }

    void notifyLongClick() {
        if (longClickListener != null) {
            longClickListener.onLongClick(this);
        }
    }

    /**
     * The attribute constructors skip this setup, so a list inflated from XML sends no tap or
     * long-press notices.
     */
    public RippleRecyclerView(Context context) {
        super(context);
        singleTapDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        longPressDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                notifyLongClick();
            }
        });
        setWillNotDraw(false);
        setNestedScrollingEnabled(false);
        setFocusable(false);
        setClipChildren(false);
    }

    public RippleRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Clears state left from the previous gesture before children see the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            state = 0;
        }
        // If a child or this view's own touch handling consumed the event, ripple handling is
        // skipped.
        boolean ret = super.dispatchTouchEvent(ev);
        if (ret)
            return true;
        if (!rippleEnabled)
            return ret;

        float x = ev.getX();
        float y = ev.getY();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawableHotspotChanged(x, y);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
        }

        return ret;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The ripple drawable needs API 21; older versions get feeds_background_sel.
        if (rippleEnabled) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                setBackgroundResource(com.iqiyi.card.R.drawable.ripple_drawable);
            } else {
                setBackgroundResource(com.iqiyi.card.R.drawable.feeds_background_sel);
            }
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        // Only horizontal LinearLayoutManager lists are width-protected.
        if (!(getLayoutManager() instanceof LinearLayoutManager) || ((LinearLayoutManager) getLayoutManager()).getOrientation() != LinearLayoutManager.HORIZONTAL) {
            return;
        }

        //做横排item的宽度保护
        int paddingCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // paddingCount sums the widths of earlier children. Example: in a list 1000 wide with
            // children of 400 and 700, the second would end at 1100, so it is clamped to 1000 −
            // 400 = 600 and remeasured exactly at that width.
            if (view.getMeasuredWidth() + paddingCount > getMeasuredWidth()) {
                // The layout params are changed too, so later layout passes keep the clamped
                // width until the child leaves this list.
                if (!clampedWidths.containsKey(view)) clampedWidths.put(view, view.getLayoutParams().width);
                view.getLayoutParams().width = getMeasuredWidth() - paddingCount;
                // Height is UNSPECIFIED so the child picks its own height at the new width.
                view.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - paddingCount, MeasureSpec.EXACTLY) , MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.UNSPECIFIED));
            }
            paddingCount += view.getMeasuredWidth();
        }
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        // Restores the saved width and drops the entry, so a reattached child starts from its own
        // width and can be clamped and recorded again.
        if (clampedWidths.containsKey(child)) child.getLayoutParams().width = clampedWidths.remove(child);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == 1) {
            return true;
        }
        boolean tap = false;
        boolean ret = false;

        int act = event.getAction();

        // Sees every event reaching onTouchEvent, whatever lies under it, so long presses over
        // children count too.
        if (longPressDetector != null) {
            longPressDetector.onTouchEvent(event);
        }

        // Taps count only over empty space or non-clickable children, leaving clickable children
        // to their own listeners.
        View child = this.findChildViewUnder(event.getX(), event.getY());
        if (child == null || !child.isClickable()) {
            if (singleTapDetector != null) {
                ret = singleTapDetector.onTouchEvent(event);
                if (ret) {
                    tap = state != 1;
                } else if (act == MotionEvent.ACTION_UP) {
                    tap = state == 1;
                }
            }


            if (tap) {
                notifyClick();
            }

        }

        switch(act) {
            case MotionEvent.ACTION_CANCEL:
                setState(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_DOWN:
                setState(0);
                break;
        }

        // RecyclerView still handles the event, so scrolling works alongside tap detection.
        return super.onTouchEvent(event);
    }

    /**
     * Calls the stored listener directly and returns true even when none is set.
     */
    @Override
    public boolean performClick() {
        playSoundEffect(SoundEffectConstants.CLICK);
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        return true;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        this.clickListener = l;
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        this.longClickListener = l;
    }

    void setState(int state) {
        this.state = state;
    }
}
