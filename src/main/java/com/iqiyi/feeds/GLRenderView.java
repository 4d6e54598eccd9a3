/*
 * Forwards GLSurfaceView surface lifecycle events to an optional SurfaceCallback, with debug
 * logging. Each override runs GLSurfaceView's own handler first, so the GL side sees the event
 * before the callback does.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class GLRenderView extends GLSurfaceView {
    static final String TAG = "ewa";

    public GLRenderView(Context context) {
        this(context, null);
    }

    /**
     * Null until setRenderCallback is called, and while null the events are only logged.
     */
    SurfaceCallback renderCallback;

    public GLRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderCallback(SurfaceCallback callback) {
        this.renderCallback = callback;
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);
        DebugLogger.log(TAG, "surfaceChangedwidth :" + width + "  height: " + height);
        if (renderCallback != null)
            renderCallback.onSurfaceChanged(holder.getSurface(), width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        DebugLogger.log(TAG, "surfaceCreated");
        // Creation reports the view's current width and height, and the surface's own size then
        // arrives through surfaceChanged.
        if (renderCallback != null)
            renderCallback.onSurfaceCreated(holder.getSurface(), super.getWidth(), super.getHeight());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        DebugLogger.log(TAG, "surfaceDestroyed");
        if (renderCallback != null)
            renderCallback.onSurfaceDestroyed(holder.getSurface());
    }
}
