/*
 * Routes every touch through a scale detector and a gesture detector. Pinches and double taps both
 * end in applyScale, which clamps and applies the single shared scale field.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco image view for the full-screen pager: two fingers zoom it between 1x and 3x, a double
 * tap resets it, and taps go to the tap listener.
 */
public class ZoomImageView extends SimpleDraweeView {

    GestureDetector.SimpleOnGestureListener tapListener;
    final GestureDetector gestureDetector;
    final ScaleGestureDetector scaleDetector;
    float scale = 1f;

    public ZoomImageView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // With no listener a single tap is not consumed. Only the listener's onSingleTapUp
                // is ever called.
                return tapListener != null && tapListener.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                applyScale(1f);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales relative to the current value: at 2.5, a factor of 1.5 gives 3.75, which
                // is clamped to 3.
                applyScale(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener tapListener) {
        this.tapListener = tapListener;
    }

    void applyScale(float value) {
        // Keeps scale within 1 to 3 and applies it to both axes about the view's pivot.
        scale = Math.max(1f, Math.min(3f, value));
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always returns true, so the view keeps receiving the rest of each gesture after the down
        // event.
        return true;
    }
}
