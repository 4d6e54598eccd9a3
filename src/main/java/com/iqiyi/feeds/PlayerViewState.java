/*
 * Plain holder pairing a player with its view, kept weakly, and a SurfaceTexture.
 */
package com.iqiyi.feeds;

import android.graphics.SurfaceTexture;
import android.view.View;

import java.lang.ref.WeakReference;

public class PlayerViewState {
    public WeakReference<View> viewRef;
    public Player player;
    public SurfaceTexture surfaceTexture;
}
