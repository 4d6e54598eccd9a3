/*
 * Forwards each reading from the platform orientation listener, degrees 0 to 359 or
 * ORIENTATION_UNKNOWN, to one callback. Enable and disable come from the platform class, and
 * readings arrive only while it is enabled.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.OrientationEventListener;

class SensorOrientationListener extends OrientationEventListener {
    protected DegreesCallback callback;

    public SensorOrientationListener(Context context, DegreesCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (callback != null) {
            callback.onDegreesChanged(orientation);
        }
    }

    public interface DegreesCallback {
        void onDegreesChanged(int degrees);
    }
}
