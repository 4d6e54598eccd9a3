/*
 * Mutable bag of playback state shared by the controller and every state object, so a state switch
 * changes behaviour while keeping the surface, backend and flags. setSurface keeps hasSurface in
 * step with surface; other fields are written directly by the states and the controller.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.Surface;

import videoplayer.model.DataSourceDesc;

public class PlayerContext {
    public Context context;
    public long position;
    public PlayerStateListener listener;

    public static class Size {
        public int width;
        public int height;
    }

    public DataSourceDesc dataSource;
    public PlayerBackend player;
    public boolean surfaceEnabled = true;
    public Surface surface;
    public int surfaceWidth;
    public int surfaceHeight;
    public int videoHeight;
    public boolean hasSurface;
    public boolean prepared;
    public boolean started;
    public boolean pendingStart;
    public PlayerBackendListener callback;
    public int videoWidth;
    public long duration;
    public Size sizeInfo;

    public void setSurface(Surface surface, int width, int height) {
        this.surface = surface;
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        this.hasSurface = surface != null;
    }

    @Override
    public String toString() {
        // With no data source the string is two spaces; otherwise it is the source's tvId, e.g.
        // 12345.
        String desc = "  ";
        if (dataSource != null) {
            desc = "" + dataSource.tvId;
        }
        return desc;

    }
}
