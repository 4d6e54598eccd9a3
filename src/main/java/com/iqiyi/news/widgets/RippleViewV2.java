/*
 * A RecyclerView that behaves as one pressable, clickable block. It shows a pressed background
 * that follows the finger, and it sends taps on empty space or on non-clickable children to its
 * own click listener. In a horizontal linear layout it also cuts the trailing children so their
 * total width fits. dispatchTouchEvent sets the pressed state and, when the AppConfig debug flag
 * is on, feeds a second detector whose long press calls the long-click listener. onTouchEvent
 * feeds the main detector and uses the shared state field to hold a long press until the finger
 * lifts. onMeasure saves each width it overrides, and onChildDetachedFromWindow puts it back.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.iqiyi.feeds.R;
import com.iqiyi.news.app.AppConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class RippleViewV2 extends RecyclerView {
    static final String TAG = RippleViewV2.class.getSimpleName();
    /**
     * When false, dispatchTouchEvent stops changing the pressed state and onAttachedToWindow sets
     * no background; a background that is already set stays.
     */
    boolean canShow = true;
    OnClickListener mClickListener;
    OnLongClickListener mLongClickListener;
    GestureDetectorCompat mGestureDetectorCompat;
    GestureDetectorCompat mDebugGestureDetectorCompat;
    /**
     * Holds a State value: the main detector's long press sets LONG_PRESS, and onTouchEvent resets
     * it to IDLE on down, up and cancel.
     */
    int state;
    // Each clamped child's own layout width, given back when the child leaves this list.
    Map<View, Integer> clampedWidths = new HashMap<>();

    void setState(@State int state) {
        this.state = state;
    }

    public RippleViewV2(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Every constructor calls this to create the gesture detectors and the drawing and focus flags.
        // The null checks on the detectors skip click and debug long-press handling when they are absent.
        mGestureDetectorCompat = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Reporting the tap as handled is what lets onTouchEvent treat a tap on empty
                // space as a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                setState(State.LONG_PRESS);
            }
        });
        mDebugGestureDetectorCompat = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                longClickAction();
            }


        });
        setWillNotDraw(false);
        setNestedScrollingEnabled(false);
        setFocusable(false);
    }

    public RippleViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleViewV2(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    void clickAction() {
        if (mClickListener != null)
            mClickListener.onClick(RippleViewV2.this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (AppConfig.jsonDebugViewEnabled) {
            if (mDebugGestureDetectorCompat != null) {
                mDebugGestureDetectorCompat.onTouchEvent(ev);
            }
        }

        // Children get the event first; the pressed state below is then set from the same event,
        // whatever the children returned.
        boolean ret = super.dispatchTouchEvent(ev);
        if (canShow) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Moves the ripple hotspot to the touch point on API 21 and later.
                drawableHotspotChanged(ev.getX(), ev.getY());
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

        }
        return ret;
    }

    void longClickAction() {
        if (mLongClickListener != null)
            mLongClickListener.onLongClick(RippleViewV2.this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (canShow) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Chooses one of two background drawables by API level; this runs on each attach,
                // so showRipple has to be called before attaching to affect it.
                setBackgroundResource(R.drawable.ne);
            } else {
                setBackgroundResource(R.drawable.fj);
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Clamping applies only to a horizontal LinearLayoutManager; super.onMeasure ran first, so
        // getMeasuredWidth already holds this list's width.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) getLayoutManager()).getOrientation() != LinearLayoutManager.HORIZONTAL)
                return;
        } else
            return;

        int cwidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            //超出父容器宽度了
            if (childAt.getMeasuredWidth() + cwidth > getMeasuredWidth()) {
                // Example: width 300 and children 120, 120, 120. The third child is cut to 60, and
                // any later child gets 0. The width is written into the layout params, so the cut
                // remains on later measures until the child leaves this list.
                if (!clampedWidths.containsKey(childAt)) clampedWidths.put(childAt, childAt.getLayoutParams().width);
                childAt.getLayoutParams().width = (getMeasuredWidth() - cwidth);
                // The child is measured again at exactly the remaining width, with height left
                // unrestricted.
                childAt.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - cwidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.UNSPECIFIED));
            }
            cwidth += childAt.getMeasuredWidth();
        }
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        // remove returns the saved width and drops the entry, so the map keeps no detached views.
        if (clampedWidths.containsKey(child)) child.getLayoutParams().width = clampedWidths.remove(child);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        final int action = e.getAction();

        // Only touches on empty space or on a non-clickable child reach the main detector;
        // clickable children handle their own clicks.
        View view = findChildViewUnder(e.getX(), e.getY());
        if ((view == null || !view.isClickable()) && mGestureDetectorCompat != null) {
            if (mGestureDetectorCompat.onTouchEvent(e)) {
                if (state != State.LONG_PRESS)
                    clickAction();
            } else {
                // When the detector does not report the release as handled but a long press was
                // seen, lifting the finger still fires the click.
                if (action == MotionEvent.ACTION_UP) {
                    if (state == State.LONG_PRESS)
                        clickAction();
                }
            }
        }

        // The reset runs after the checks above, so the up event still sees LONG_PRESS before it
        // is cleared.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setState(State.IDLE);
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Stored only here and super is not called, so clicks reach this listener only through
        // clickAction.
        mClickListener = l;
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener l) {
        mLongClickListener = l;
    }

    public void showRipple(boolean canShow) {
        this.canShow = canShow;
    }

    @Retention(RetentionPolicy.CLASS)
    @interface State {
        int IDLE = 0;
        int LONG_PRESS = 1;
    }
}
