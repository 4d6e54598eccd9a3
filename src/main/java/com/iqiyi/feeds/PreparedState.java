/*
 * The state once preparation has finished and the video dimensions are known. Entering it reports
 * the size and, if start was requested earlier, starts the player and moves straight to
 * StartedState. A new data source reuses the player when its type matches, otherwise stops,
 * releases and replaces it, then returns to InitedState. Losing the surface falls back to
 * PreparedSurfaceState.
 */
package com.iqiyi.feeds;

import videoplayer.interfaces.PlayerState;
import videoplayer.model.DataSourceDesc;

public class PreparedState extends PlayerPreparingState {

    public PreparedState(PlayerContext context) {
        super(context);
    }

    @Override
    public void setDataSource(DataSourceDesc desc) {
        log("setDataSource");
        // Only a change of player type stops and releases the old player; a matching player is
        // reused after endPlayback.
        if (context.player.getPlayerType() != PlayerFactory.getPlayerType(desc)) {
            context.player.stop();
            PlayerFactory.release(context.player);
            context.player = PlayerFactory.createPlayer(context.context, desc, context.callback);
        }
        context.player.endPlayback();
        context.player.setDataSource(desc);
        if (context.listener != null) {
            InitedState inited = new InitedState(context);
            if (context.surface != null) {
                // The current surface is bound to the new InitedState before the transition is
                // reported.
                inited.bindSurface(context.surface);
            }
            context.listener.onStateChanged(this, inited);
        }
    }

    @Override
    public void start() {
        log("start");
        context.started = true;
        context.player.start();
        if (context.listener != null) {
            StartedState startedState = new StartedState(context);
            context.listener.onStateChanged(this, startedState);
        }
    }

    @Override
    public void stop() {
        // Returns directly to InitedState instead of setting the stopRequested flag of the parent.
        resetToInited();
    }

    @Override
    protected void onCleanup() {
        if (context.listener != null) {
            context.listener.onStateChanged(this, new PreparedSurfaceState(context));
        }
    }

    @Override
    public int getPlayerState() {
        return PlayerState.PREPARED.ordinal();
    }

    public void onStateEnter() {
        log("onStateEnter");
        context.pendingStart = false;
        context.duration = 0;
        context.listener.onVideoSizeChanged();

        // Auto-start for a start requested during preparation; on this path onVideoSizeChanged is
        // called a second time.
        if (context.started) {
            context.listener.onVideoSizeChanged();
            context.player.start();
            StartedState started = new StartedState(context);
            context.listener.onStateChanged(this, started);
        }

    }
}
