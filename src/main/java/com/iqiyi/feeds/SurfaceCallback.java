/*
 * Receives surface created, changed, updated and destroyed events, plus sleep and wake-up signals.
 */
package com.iqiyi.feeds;

import android.view.Surface;

public interface SurfaceCallback {
    void sleep();
    void wakeUp();
    void onSurfaceDestroyed(Surface surface);
    void onSurfaceCreated(Surface surface, int width, int height);
    void onSurfaceUpdated(Surface surface);
    void onSurfaceChanged(Surface surface, int width, int height);
}
