/*
 * The state while the player prepares asynchronously. Calls made during preparation are recorded
 * in context.started or in stopRequested and not sent to the player. onPrepared then acts on them:
 * a pending stop resets to InitedState; otherwise the video size is stored and the state moves to
 * PreparedState, whose onStateEnter starts playback if start was requested. Losing the surface
 * falls back through onCleanup, which subclasses override to choose their own fallback state.
 */
package com.iqiyi.feeds;

import android.view.Surface;

import videoplayer.interfaces.PlayerState;
import videoplayer.model.DataSourceDesc;

public class PlayerPreparingState extends InitedState {


    /**
     * Set by stop while preparing; checked and cleared in onPrepared, and also cleared by start
     * and setDataSource.
     */
    boolean stopRequested = false;

    public PlayerPreparingState(PlayerContext context) {
        super(context);
        this.context.pendingStart = false;

    }

    @Override
    public void onPrepared(int width, int height) {
        log("onPrepared");

        if (stopRequested) {
            // super.stop is InitedState.stop, which resets to a fresh InitedState instead of
            // entering PreparedState.
            super.stop();
            stopRequested = false;
            return;
        }

        // The prepared flag asks for the surface to be applied again once preparation finishes; it
        // is consumed here.
        if (context.prepared) {
            context.prepared = false;
            context.player.updateSurface(context.surface, context.surfaceEnabled);
        }

        context.videoWidth = width;
        context.videoHeight = height;

        if (context.listener != null) {
            PreparedState ready = new PreparedState(context);
            context.listener.onStateChanged(this, ready);
        }
    }

    @Override
    public void onSurfaceDestroyed(Surface surface) {
        log("onSurfaceDestroy");

        context.surface = null;
        context.hasSurface = false;
        context.player.setSurface(null);

        // A zero-sized Size replaces the old size info before the state falls back.
        context.sizeInfo = new PlayerContext.Size();
        context.sizeInfo.height = 0;
        context.sizeInfo.width = 0;

        onCleanup();
    }

    /**
     * Restarts preparation for the new source on a freshly created player, whatever the current
     * player type, and stays in this state.
     */
    public void setDataSource(DataSourceDesc desc) {
        this.stopRequested = false;
        context.player.endPlayback();
        context.player.reset();
        context.dataSource = desc;
        context.player = PlayerFactory.createPlayer(context.context, desc, context.callback);

        context.player.setDataSource(desc);
        context.player.setSurface(context.surface);
        context.player.prepare();
        log("setDataSource");
    }

    public void prepareAsync() {

        log("prepareAsync");
    }

    public void start() {
        log("start");
        // Only records intent; PreparedState.onStateEnter acts on started.
        context.started = true;
        this.stopRequested = false;
    }

    public void pause() {
        log("pause");
        context.started = false;
    }

    public void stop() {
        log("stop");
        this.stopRequested = true;
    }

    public int getPlayerState() {
        return PlayerState.PREPARING.ordinal();
    }

    @Override
    protected void onCleanup() {
        if (context.listener != null) {
            context.listener.onStateChanged(this, new PreparingState(context, false));
        }
    }

    public void onStateEnter() {
        log("onStateEnter");
        context.pendingStart = false;
    }
}
