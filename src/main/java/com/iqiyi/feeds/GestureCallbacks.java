package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.view.MotionEvent;

/** A zoomable view's gesture controller (GestureControllerProvider hands it out) and its listeners. */
public interface GestureCallbacks {

    /** Hears a single tap on a picture; true when it took the tap. */
    interface OnTapListener {
        boolean onSingleTap(@NonNull MotionEvent e);
    }
}
