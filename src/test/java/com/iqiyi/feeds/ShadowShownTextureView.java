package com.iqiyi.feeds;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test stand-in for the display behind a TextureView: on a device a TextureView attached to a
 * shown, hardware-accelerated window makes its SurfaceTexture when it is first drawn, and its
 * listener hears onSurfaceTextureAvailable. The JVM draws no window in hardware, so a TextureView
 * would never get one: here, while attached, it gets it when its window is about to draw and it
 * is shown, as on a device.
 */
@Implements(TextureView.class)
public class ShadowShownTextureView extends ShadowTextureView implements ViewTreeObserver.OnPreDrawListener {
    @RealObject
    private TextureView view;
    private ViewTreeObserver window;

    @Implementation
    protected void onAttachedToWindow() {
        reflector(TextureViewReflector.class, view).onAttachedToWindow();
        if (window != null && window.isAlive()) {
            window.removeOnPreDrawListener(this);
        }
        window = view.getViewTreeObserver();
        window.addOnPreDrawListener(this);
    }

    @Override
    public boolean onPreDraw() {
        if (!view.isAttachedToWindow()) {
            window.removeOnPreDrawListener(this);
        } else if (view.isShown() && view.getSurfaceTexture() == null && view.getSurfaceTextureListener() != null) {
            SurfaceTexture surface = new SurfaceTexture(false);
            reflector(TextureViewReflector.class, view).setSurface(surface);
            view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
        }
        return true;
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();

        @Accessor("mSurface")
        void setSurface(SurfaceTexture surface);
    }
}
