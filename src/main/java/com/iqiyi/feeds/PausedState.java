/*
 * The paused state. It inherits StartedState but keeps the player paused while the surface comes
 * and goes, and returns to StartedState on start or resume. pause only logs here.
 */
package com.iqiyi.feeds;

import android.view.Surface;

import videoplayer.interfaces.PlayerState;

public class PausedState extends StartedState {

    public PausedState(PlayerContext context) {
        super(context);
    }

    @Override
    public void onSurfaceDestroyed(Surface surface) {

        // Unlike StartedState, losing the surface only detaches it; there is no sleep and no
        // position snapshot.
        log("onSurfaceDestroy" + (surface == null ? "null" : surface.toString()));

        context.surface = null;
        context.hasSurface = false;
        context.player.setSurface(null);
    }

    @Override
    public void onSurfaceAvailable(Surface surface, int width, int height) {


        // Attaches the new surface without resuming playback; start does that.
        context.setSurface(surface, width, height);
        context.player.setSurface(surface);
    }

    public void start() {
        log("start");
        // StartedState.start restarts the player, or waits for a surface, before the listener
        // moves to a new StartedState.
        super.start();
        if (context.listener != null) {
            StartedState started = new StartedState(context);
            context.listener.onStateChanged(this, started);
        }

    }

    public void pause() {
        log("pause");
    }

    public void resume() {
        start();
    }

    public int getPlayerState() {
        return PlayerState.PAUSED.ordinal();
    }

    public void onStateEnter() {
        log("onStateEnter");
        // Entering the paused state ends any buffering indication.
        context.listener.onBufferingEnd();
    }

    public void onStateExit() {
        log("onStateExit");
    }

}
