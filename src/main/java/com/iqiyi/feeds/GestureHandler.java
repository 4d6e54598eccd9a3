/*
 * Turns touch gestures on one view into numbered messages posted to a Handler. GestureDetector and
 * ScaleGestureDetector call the listener methods. onDown records the raw touch point and resets
 * the last message code. onScroll then locks onto one axis and sends the pixel offset together
 * with the width or height of the bounds for the current orientation. Every send goes through
 * dispatchMessage, which stores the code in lastEventType, and onScroll reads that field to keep a
 * drag on the axis it began on; a pinch or multi-finger move suppresses scroll messages.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class GestureHandler extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Pixel distance a finger must move from the last recorded point before a scroll message is
     * sent, used for both axes.
     */
    final static int DEFAULT_TOUCH_SLOP = 35;

    /**
     * When false, gesture callbacks send nothing, though onDown still clears the touch point and
     * message code first.
     */
    protected boolean enabled = true;
    protected View view;
    protected Handler handler;
    /**
     * Built on the first onDown seen in portrait and then kept, so later layout changes of the
     * view are not picked up.
     */
    protected Region2 portraitBounds;
    protected Region2 landscapeBounds;
    /**
     * Raw screen point that scroll distances are measured from; set on down and moved to the
     * latest event after each sent scroll.
     */
    protected float[] touchDownPosition;
    /**
     * Both axis flags start false, so scrolls are ignored until setScrollDirections enables one.
     */
    protected boolean verticalEnabled;
    protected boolean horizontalEnabled;
    /**
     * Code of the last dispatched message, or 10001 written directly by onDown.
     */
    protected int lastEventType;

    boolean scaling;

    public GestureHandler(View view, Handler handler) {
        this.view = view;
        this.handler = handler;
        initLandscapeBounds();
    }

    /**
     * Fills the bounds only while they are unset and both size values are positive, taking the
     * first value as height and the second as width: 1080 and 1920 give height 1080, width 1920,
     * centre (960, 540).
     */
    protected void initLandscapeBounds() {
        if (!(view instanceof View))
            return;
        if (view == null)
            return;
        int[] size = SystemScreenUtils.getScreenSize(view.getContext());
        if (null != size && size[0] > 0 && size[1] > 0 && null == landscapeBounds) {
            landscapeBounds = new Region2();
            landscapeBounds.height = size[0];
            landscapeBounds.width = size[1];
            landscapeBounds.centerX = landscapeBounds.width / 2;
            landscapeBounds.centerY = landscapeBounds.height / 2;
        }
    }

    /**
     * Measured size plus the on-screen top-left gives the centre, e.g. width 720 at x=0 gives
     * centerX 360; the view must already be laid out.
     */
    protected void initPortraitBounds() {
        if (null != portraitBounds)
            return;
        if (!(view instanceof View))
            return;
        if (view == null)
            return;
        portraitBounds = new Region2();

        portraitBounds.width = view.getMeasuredWidth();
        portraitBounds.height = view.getMeasuredHeight();

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        portraitBounds.centerX = location[0] + portraitBounds.width / 2;
        portraitBounds.centerY = location[1] + portraitBounds.height / 2;
    }

    private boolean isLandscape(Context context) {
        return context != null && context.getResources() != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected void recordTouchPosition(MotionEvent e) {
        if (touchDownPosition == null) {
            touchDownPosition = new float[2];
        }
        touchDownPosition[0] = e.getRawX();
        touchDownPosition[1] = e.getRawY();
    }

    protected void sendMessageWithArgs(int what, int arg1, int arg2) {
        if (null == handler)
            return;
        Message msg = handler.obtainMessage(what, arg1, arg2);
        if (null != msg) {
            dispatchMessage(msg, 0);
        }
    }

    protected void sendMessageWithObject(int what, Object object) {
        Message message = new Message();
        message.what = what;
        message.obj = object;
        dispatchMessage(message, 0);
    }

    /**
     * The code is recorded before posting, so lastEventType reflects the send even before the
     * handler runs; both senders here pass a delay of 0.
     */
    protected void dispatchMessage(Message message, long delayMillis) {
        if (handler == null || message == null) {
            return;
        }
        lastEventType = message.what;
        if (delayMillis > 0) {
            handler.sendMessageDelayed(message, delayMillis);
        } else {
            handler.sendMessage(message);
        }
    }

    public void setScrollDirections(boolean vertical, boolean horizontal) {
        verticalEnabled = vertical;
        horizontalEnabled = horizontal;
    }

    /**
     * Like every send, this replaces lastEventType, which onScroll checks to continue an axis.
     */
    public boolean onTouch(MotionEvent e) {
        if (!enabled) {
            return false;
        }
        sendMessageWithObject(10006, e);
        return true;
    }

    /**
     * With slop 35, an offset of -40 gives 40 - 35 = 5, not below zero, so it is outside; 20 is
     * within.
     */
    protected boolean isWithinThreshold(boolean isHorizontal, float val) {
        return Math.abs(val) - DEFAULT_TOUCH_SLOP < 0;
    }

    /**
     * Needs touchDownPosition from onDown. Sends code 10008 with the offset from the last recorded
     * x, so the values are steps: down at x=100 then 150 sends 50, and a later 170 is only 20 and
     * is held back.
     */
    protected int handleHorizontalScroll(MotionEvent e1, MotionEvent e2, float distX, float distY) {
        if (!horizontalEnabled) {
            return -1;
        }
        if (view == null) {
            return -1;
        }
        float diff = e2.getRawX() - touchDownPosition[0];
        if (isWithinThreshold(true, diff)) {
            return -1;
        }
        Region2 bounds = getCurrentBounds();
        if (null == bounds) {
            return -1;
        }
        sendMessageWithArgs(10008, (int) diff, bounds.width);
        return 1;
    }

    protected boolean isHorizontalScrolling() {
        return lastEventType == 10008;
    }

    /**
     * Gates on movement from the last recorded y but sends the full offset from the start event
     * e1: down at y=500, moves to 540 then 580 send 40, then 80.
     */
    protected int handleVerticalScroll(MotionEvent e1, MotionEvent e2, float distX, float distY) {
        if (!verticalEnabled) {
            return -1;
        }
        float diff = e2.getRawY() - touchDownPosition[1];
        if (isWithinThreshold(false, diff)) {
            return -1;
        }
        diff = e2.getRawY() - e1.getRawY();
        Region2 bounds = getCurrentBounds();
        if (null == bounds) {
            return -1;
        }
        sendMessageWithArgs(10009, (int) diff, bounds.height);
        return 1;
    }

    protected boolean isVerticalScrolling() {
        return lastEventType == 10009;
    }

    /**
     * Chosen by the configuration on each call; in portrait it is null until onDown has built
     * portraitBounds.
     */
    Region2 getCurrentBounds() {
        if (view == null) {
            return null;
        }
        if (isLandscape(view.getContext())) {
            return landscapeBounds;
        } else {
            return portraitBounds;
        }
    }

    public boolean sendTouchUp() {
        if (!enabled) {
            return false;
        }
        sendMessageWithObject(10006, null);
        return true;
    }

    //==================================================================================
    // OnScaleGestureListener

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        scaling = true;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        endScale();
    }

    /**
     * A second call does nothing.
     */
    public void endScale() {
        if (!scaling)
            return;
        scaling = false;
    }


    //==================================================================================
    // SimpleOnGestureListener

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (!enabled) {
            return true;
        }
        sendMessageWithObject(10003, e);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Cleared before the enabled check so no stale point or axis carries over from the last
        // gesture.
        touchDownPosition = null;
        lastEventType = 10001;
        if (!enabled) {
            return false;
        }
        if (!isLandscape(view.getContext())) {
            initPortraitBounds();
        }
        recordTouchPosition(e);
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (!enabled) {
            return;
        }
        sendMessageWithObject(10004, e);
        super.onLongPress(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        int scroll = -1;

        if (!enabled) {
            return false;
        }
        if (!verticalEnabled && !horizontalEnabled) {
            // not care scroll event
            return false;
        }
        if (view == null) {
            return false;
        }
        if (e1 == null || e2 == null) {
            return false;
        }
        // && binds tighter than ||, so an active pinch alone is enough; the move counts as
        // consumed without any message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && e1.getPointerCount() > 1 || scaling) {
            return true;
        }

        // The axis with the larger total movement since e1 wins; a tie counts as horizontal.
        boolean isVerticalScroll = Math.abs(e1.getRawY() - e2.getRawY()) > Math.abs(e1.getRawX() - e2.getRawX());
        if (isVerticalScroll) {
            // Only the first scroll after down may choose an axis; a later move along the other
            // axis returns false, so a drag stays on its first axis.
            if (lastEventType == 10001 || isVerticalScrolling()) {
                scroll = handleVerticalScroll(e1, e2, distanceX, distanceY);
            } else {
                return scroll == 1;
            }
        } else {
            // horizontal scroll
            if (lastEventType == 10001 || isHorizontalScrolling()) {
                scroll = handleHorizontalScroll(e1, e2, distanceX, distanceY);
            } else {
                return scroll == 1;
            }
        }

        // Nothing sent: the recorded point stays put, so movement keeps building until it passes
        // the slop.
        if (scroll == -1) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        recordTouchPosition(e2);
        return scroll == 1;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        if (!enabled) {
            return;
        }
        super.onShowPress(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returns true even when disabled, so the tap is consumed but no message goes out.
        if (!enabled) {
            return true;
        }
        sendMessageWithObject(10002, e);
        return true;
    }

    /**
     * Size and centre of a region in pixels; an inner class, so each instance is tied to its
     * GestureHandler.
     */
    class Region2 {
        protected int width;
        protected int height;
        protected int centerX;
        protected int centerY;

        public Region2() {
            centerX = 0;
            centerY = 0;
        }
    }
}
