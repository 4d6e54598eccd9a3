/*
 * Abstract base for playback backends that keeps the state every backend needs: the context, a
 * main-thread Handler, the current data source, the render surface and a listener. Most interface
 * methods here do nothing or return a fixed default (false, null, -1). Subclasses override only
 * what their engine supports and must supply the remaining methods, such as prepare and start.
 * setDataSource and setSurface store values that getDataSource and getSurface read back and that
 * reset clears.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.lang.ref.WeakReference;

import videoplayer.model.DataSourceDesc;

public abstract class BasePlayer implements PlayerBackend {

    protected DataSourceDesc dataSource;
    /**
     * Held weakly, so the backend does not by itself keep a Surface alive. getSurface turns a
     * cleared reference into null.
     */
    protected WeakReference<Surface> surfaceRef;
    protected Context context;

    protected Handler handler;

    public BasePlayer(Context context) {
        this(context, null);
    }

    public BasePlayer(Context context, PlayerBackendListener listener) {
        this.context = context;
        // Bound to the main looper, so work posted through it runs on the UI thread whichever
        // thread built the player.
        this.handler = new Handler(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void setVideoSize(int width, int height, int sarWidth, int sarHeight) {
    }

    @Override
    public void setSurface(Surface surface) {
        surfaceRef = new WeakReference<>(surface);
    }

    protected PlayerBackendListener listener;

    public void setListener(PlayerBackendListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(Object key, Object value) {
    }

    @Override
    public void setDataSource(DataSourceDesc dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public boolean handleCommand(int cmd, Object what) {
        return false;
    }

    @Override
    public Object[] getTracks(Object type) {
        return null;
    }

    @Override
    public boolean checkSurface(Surface surface) {
        return false;
    }

    @Override
    public void reset() {
        this.dataSource = null;
        // After reset, getSurface returns null until setSurface is called again.
        this.surfaceRef = null;
    }

    @Override
    public void sleep() {

    }

    @Override
    public void endPlayback() {

    }

    public Surface getSurface() {
        // Copied to a local first, so a reset on another thread between the null check and get
        // cannot cause a NullPointerException.
        WeakReference<Surface> ref = surfaceRef;
        return ref != null ? ref.get() : null;
    }

    @Override
    public DataSourceDesc getDataSource() {
        return dataSource;
    }

    @Override
    public Object getPlayerInfo() {
        return null;
    }

    @Override
    public int getState() {
        // -1 is what callers get from a backend that does not override this.
        return -1;
    }
}
