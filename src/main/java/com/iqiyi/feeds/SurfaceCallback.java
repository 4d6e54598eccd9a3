package com.iqiyi.feeds;

import android.view.Surface;

/**
 * Surface lifecycle and video size events; Player extends this interface.
 */
public interface SurfaceCallback {
    void onPrepared();
    void onStop();
    void onSurfaceCreated(Surface surface);
    void onSurfaceChanged(Surface surface, int width, int height);
    void onSurfaceDestroyed(Surface surface);
    void onVideoSizeChanged(Surface surface, int width, int height);
}
