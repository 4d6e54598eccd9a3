/*
 * Base state of the player state machine, sharing one PlayerContext with the later states. Most
 * commands here only log. setDataSource builds a backend through PlayerFactory, hands it the
 * source, and asks the context's listener to switch to an InitedState, carrying any bound surface
 * across. reset tears the backend down to a NullPlayer and switches to a fresh IdleState. Surface
 * callbacks write to the shared context, so whichever state is current sees the same surface.
 */
package com.iqiyi.feeds;

import android.view.Surface;

import videoplayer.interfaces.PlayerState;
import videoplayer.model.DataSourceDesc;

public class IdleState implements VideoState {

    protected PlayerContext context;

    protected String stateName = "IdleState";


    protected void refreshTag() {
        // Class simple name plus the context string, e.g. IdleState|PARAMS=12345 once a source
        // with tvId 12345 is set.
        stateName = this.getClass().getSimpleName() + "|PARAMS=" + context.toString();
    }

    public IdleState(PlayerContext context) {
        this.context = context;
        refreshTag();
        // Fills a missing backend with a NullPlayer, so later player calls made in this state do
        // not hit null.
        if (this.context.player == null) {
            this.context.player = new NullPlayer();

        }

        DebugLogger.debug(stateName,"state created" + this.getClass().getSimpleName());
    }

    @Override
    public void onStateEnter() {
        log("onStateEnter");
    }

    @Override
    public void sleep() {
        log("sleep");
    }

    protected void log(String msg) {
        DebugLogger.debug(stateName,msg);
    }


    @Override
    public void wakeUp() {
        log("wakeup");

    }

    @Override
    public void setDataSource(DataSourceDesc dataSource) {
        this.context.dataSource = dataSource;
        // The source's playerType picks the backend class. Any previous backend in the context is
        // overwritten without a reset call here.
        this.context.player = PlayerFactory.createPlayer(this.context.context,dataSource, this.context.callback);

        this.context.player.setDataSource(dataSource);

        // Without a listener the backend is configured, but the state machine stays in this state.
        if (this.context.listener != null) {
            InitedState nextState = new InitedState(this.context);
            if (this.context.surface != null) {
                // The new state re-binds the current surface, which also recomputes hasSurface.
                nextState.bindSurface(this.context.surface);
            }
            this.context.listener.onStateChanged(this, nextState);
        }
    }

    @Override
    public void updateSurface(Surface surface) {

    }

    @Override
    public void updateSurfaceSize(Surface surface, int width, int height) {

    }

    @Override
    public void prepareAsync() {
        log("prepareAsync");
    }

    @Override
    public void onError() {
        log("onErr");
    }

    public final void bindSurface(Surface surface) {
        this.context.surface = surface;
        this.context.hasSurface = this.context.surface != null ? true : false;
    }

    @Override
    public void start() {
        log("start");
    }

    @Override
    public void onPrepared(int width, int height) {
        log("onPrepared");
    }


    @Override
    public void pause() {
        log("pause");
        // Clearing started cancels a start request such as the one prepareAndStart sets before
        // preparing.
        this.context.started = false;
    }

    @Override
    public void stop() {
        log("stop");
        this.context.started = false;
    }

    @Override
    public void resume() {
        log("resume");
    }

    @Override
    public final void reset() {
        // Order matters: the live backend is reset before resetPlayer swaps in a NullPlayer.
        // Otherwise the old backend would be replaced without its reset call.
        if (this.context != null && this.context.player != null) {
            this.context.player.reset();
        }
        resetPlayer();

        if (this.context != null && this.context.listener != null) {
            IdleState newState = new IdleState(this.context);
            this.context.listener.onStateChanged(this, newState);
        }
    }

    @Override
    public final PlayerBackend getPlayer() {
        return context.player;
    }

    @Override
    public int getPlayerState() {
        return PlayerState.IDLE.ordinal();
    }

    @Override
    public final PlayerContext getContext() {
        return this.context;
    }

    @Override
    public void onSeekComplete(long from, long to) {
        log("onSeekComplete");
    }


    @Override
    public void onSurfaceDestroyed(Surface surface) {
        log("onSurfaceDestroy" + (surface == null? "null" : surface.toString()));
        // stop runs first (clearing started here, or running a subclass's own stop) before the
        // surface fields are cleared and the backend is detached.
        stop();
        this.context.surface = null;
        this.context.hasSurface = false;
        this.context.player.setSurface((Surface)null);
    }

    @Override
    public void onSurfaceAvailable(Surface surface, int width, int height) {
        log("onSurfaceAvailable" + (surface == null? "null" : surface.toString()));
        this.context.setSurface(surface, width, height);
    }

    @Override
    public final void onStarted() {
        log("onStarted");
    }

    void resetPlayer() {
        if (this.context != null) {
            this.context.player = new NullPlayer();
        }
    }

    @Override
    public void onFirstFrame() {
        log("on1stFrameDraw");
    }

    @Override
    public void onDetach() {

    }

    public void onStateExit() {
        log("onStateExit");
    }

    protected void onCleanup() {

    }
}
