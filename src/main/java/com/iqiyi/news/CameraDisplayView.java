/*
 * A SurfaceView for the camera preview that feeds its touches to a GestureDetector and calls the
 * listener's onDoubleTapUp when a double tap is recognised.
 */
package com.iqiyi.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * The camera preview surface; a double tap is reported to its gesture listener.
 */
public class CameraDisplayView extends SurfaceView {
    public interface OnGestureListener {
        void onDoubleTapUp();
    }

    OnGestureListener gestureListener;
    final GestureDetector detector;

    public CameraDisplayView(Context context) {
        this(context, null);
    }

    public CameraDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onDoubleTapUp();
                }
                return true;
            }
        });
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.gestureListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not consume fall through to the normal SurfaceView handling.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
