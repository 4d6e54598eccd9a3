/*
 * Registers a plain SurfaceView on its own holder and relays surface creation, size change and
 * destruction to an optional SurfaceCallback, with debug logging.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SurfaceRenderView extends SurfaceView implements SurfaceHolder.Callback {
    static final String TAG = "ewb";

    public SurfaceRenderView(Context context) {
        this(context, null);
    }

    /**
     * Stays null until setRenderCallback is called, and events before then are logged and dropped.
     */
    SurfaceCallback renderCallback;

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains here, so each instance registers as its holder's callback exactly
     * once.
     */
    public SurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    public void setRenderCallback(SurfaceCallback callback) {
        this.renderCallback = callback;
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        DebugLogger.log(TAG, "surfaceChangedwidth :" + width + "  height: " + height);
        if (renderCallback != null)
            renderCallback.onSurfaceChanged(holder.getSurface(), width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        DebugLogger.log(TAG, "surfaceCreated");
        // The view's width and height are passed on creation, and the surface's own size comes
        // later through surfaceChanged.
        if (renderCallback != null)
            renderCallback.onSurfaceCreated(holder.getSurface(), super.getWidth(), super.getHeight());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        DebugLogger.log(TAG, "surfaceDestroyed");
        if (renderCallback != null)
            renderCallback.onSurfaceDestroyed(holder.getSurface());
    }
}
