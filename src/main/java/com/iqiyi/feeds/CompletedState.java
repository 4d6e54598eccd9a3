/*
 * Models the completed-playback state. It inherits StoppedState behaviour but records when a new
 * surface arrives. On the next setDataSource it drops the current backend (resets it and nulls it)
 * before the inherited data-source handling runs. stop only logs, and the state reports the
 * COMPLETED ordinal.
 */
package com.iqiyi.feeds;

import android.view.Surface;

import videoplayer.interfaces.PlayerState;
import videoplayer.model.DataSourceDesc;

public class CompletedState extends StoppedState {

    boolean surfaceReady = false;


    public CompletedState(PlayerContext context) {
        super(context);
    }


    @Override
    public void onSurfaceDestroyed(Surface surface) {
        log("onSurfaceDestroy");

        this.context.surface = null;
        this.context.hasSurface = false;
        this.context.player.setSurface((Surface)null);
    }

    @Override
    public void onSurfaceAvailable(Surface surface, int width, int height) {
        log("onSurfaceAvailable:");
        this.context.setSurface(surface, width, height);
        surfaceReady = true;
    }

    @Override
    public void setDataSource(DataSourceDesc dataSource) {
        // A backend is discarded only if a surface arrived while in this state. The flag is
        // cleared first, so a repeated call skips this block.
        if (context != null && context.player != null && surfaceReady) {
            surfaceReady = false;
            context.player.reset();
            context.player = null;
        }
        super.setDataSource(dataSource);
    }

    @Override
    public void stop() {
        log("stop");
    }

    @Override
    public int getPlayerState() {
        return PlayerState.COMPLETED.ordinal();
    }
}
