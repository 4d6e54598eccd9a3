/*
 * Tracks the SurfaceTexture and Surface of one TextureView as its SurfaceTextureListener and
 * relays create, resize, update and destroy to a SurfaceCallback. The retainSurface flag, set
 * through setKeepAlive and reported by isSurfaceReady, decides whether the texture survives the
 * view's destroy event so it can move to another view. getCachedSurfaceTexture hands the texture
 * out and forgets it.
 */
package com.iqiyi.feeds;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;

import java.lang.ref.WeakReference;

public class TextureSurfaceController implements TextureSurfaceManager {
    /**
     * Held weakly so the controller does not keep the view alive. It is read only when a kept
     * texture is reattached.
     */
    WeakReference<TextureView> textureViewRef;
    SurfaceCallback renderCallback;
    SurfaceTexture surfaceTexture;
    boolean retainSurface = false;
    Surface surface;

    public TextureSurfaceController(TextureView textureView) {
        textureView.setSurfaceTextureListener(this);
        textureViewRef = new WeakReference<>(textureView);
    }

    /**
     * Adopts a texture and surface taken from elsewhere. With retainSurface true they are put back
     * into the view when its own texture appears.
     */
    public TextureSurfaceController(TextureView textureView, SurfaceTexture surfaceTexture, Surface surface, SurfaceCallback renderCallback, boolean retainSurface) {
        textureView.setSurfaceTextureListener(this);
        textureViewRef = new WeakReference<>(textureView);
        // isReleased exists only from API 26, so older versions keep whatever texture was passed
        // in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (surfaceTexture != null && surfaceTexture.isReleased()) {
                surfaceTexture = null;
                surface = null;
                retainSurface = false;
            }
        }
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
        this.renderCallback = renderCallback;
        this.retainSurface = retainSurface;
        // A view that is already available does not raise onSurfaceTextureAvailable for a new
        // listener, so the posted task picks up its texture and reports onSurfaceCreated itself.
        if (textureView.isAvailable()) {
            if (this.surfaceTexture == null && this.surface == null) {
                final TextureView view = textureView;
                textureView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view.isAvailable()) {
                            TextureSurfaceController.this.surfaceTexture = view.getSurfaceTexture();
                            if (TextureSurfaceController.this.surfaceTexture != null) {
                                TextureSurfaceController.this.surface = new Surface(TextureSurfaceController.this.surfaceTexture);
                                TextureSurfaceController.this.renderCallback.onSurfaceCreated(TextureSurfaceController.this.surface, view.getWidth(), view.getHeight());
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    @Override
    public void addCallback(SurfaceCallback callback) {
        this.renderCallback = callback;
    }

    @Override
    public boolean setKeepAlive(boolean retainSurface) {
        this.retainSurface = retainSurface;
        return this.retainSurface;
    }

    @Override
    public SurfaceTexture getCachedSurfaceTexture() {
        SurfaceTexture s = getSurfaceTexture();
        // Clearing both fields means this controller will neither release nor report the texture
        // again. The surface is dropped without being released.
        surfaceTexture = null;
        surface = null;
        return s;
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public boolean isSurfaceReady() {
        return retainSurface;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        DebugLogger.logFormatted("TextureViewController", "onSurfaceTextureAvailable:" + surfaceTexture, new Object[0]);
        // In the keep-alive case with a held texture and surface, a different texture from the
        // view is ignored and the kept one is put back into the view.
        if (retainSurface && this.surfaceTexture != null && surface != null) {
            // 保留的 SurfaceTexture 重新挂回 TextureView
            if (this.surfaceTexture != null && surfaceTexture != this.surfaceTexture) {
                textureViewRef.get().setSurfaceTexture(this.surfaceTexture);
            }
        } else {
            // Otherwise the old surface is released, a new one wraps the view's texture, and
            // keep-alive is reset to false.
            if (this.surface != null) {
                this.surface.release();
            }
            this.surfaceTexture = surfaceTexture;
            this.surface = new Surface(this.surfaceTexture);
            retainSurface = false;
        }
        if (surface == null) {
            surface = new Surface(this.surfaceTexture);
        }
        if (this.renderCallback != null) {
            this.renderCallback.onSurfaceCreated(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        DebugLogger.logFormatted("TextureViewController", "onSurfaceTextureDestroyed:" + surfaceTexture, new Object[0]);
        // The callback is told first, while the surface is still valid.
        if (this.renderCallback != null) {
            this.renderCallback.onSurfaceDestroyed(surface);
        }
        // Returning false tells TextureView not to release the texture, so the kept texture and
        // surface stay usable. Returning true lets TextureView release the texture after this
        // method has released the surface.
        if (retainSurface) {
            return false;
        }
        if (surface != null) {
            surface.release();
        }
        surface = null;
        this.surfaceTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        DebugLogger.log("TextureViewController", "onSurfaceTextureSizeChanged");
        // Resize and update events are forwarded only while a surface exists.
        if (this.renderCallback != null && surface != null) {
            this.renderCallback.onSurfaceChanged(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        DebugLogger.log("TextureViewController", "onSurfaceTextureUpdated");
        if (this.renderCallback != null && surface != null) {
            this.renderCallback.onSurfaceUpdated(surface);
        }
    }
}
