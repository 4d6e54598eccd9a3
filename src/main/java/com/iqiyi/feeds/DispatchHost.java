package com.iqiyi.feeds;

import android.view.MotionEvent;

/**
 * A view that lets a screen watch every touch event it dispatches.
 */
public interface DispatchHost {
    interface DispatchListener {
        void dispatchTouchEvent(MotionEvent ev);
    }

    /** null stops the watching. */
    void setDispatchListener(DispatchListener listener);
}
