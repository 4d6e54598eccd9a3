/*
 * A TextureView SurfaceTexture listener that also registers SurfaceCallbacks, exposes the Surface
 * and both the current and a cached SurfaceTexture, reports readiness and sets keep-alive.
 */
package com.iqiyi.feeds;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

public interface TextureSurfaceManager extends TextureView.SurfaceTextureListener {
    void addCallback(SurfaceCallback cb);
    boolean setKeepAlive(boolean keepAlive);
    Surface getSurface();
    SurfaceTexture getCachedSurfaceTexture();
    SurfaceTexture getSurfaceTexture();
    boolean isSurfaceReady();
}
