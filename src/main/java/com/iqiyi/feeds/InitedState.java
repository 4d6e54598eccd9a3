/*
 * The player state after a data source is set: it swaps in a matching player, begins preparation
 * and hands off to the next state through context.listener.onStateChanged. All states share one
 * PlayerContext, and each transition builds a new state object from it, so data that must survive
 * a transition lives on the context, not on the state. The constructor clears pendingStart and
 * duration, so every subclass starts with both reset. resetToInited leads back out to a fresh
 * InitedState, and onError leads to IdleState with a NullPlayer.
 */
package com.iqiyi.feeds;

import videoplayer.interfaces.PlayerState;
import videoplayer.model.DataSourceDesc;

public class InitedState extends IdleState {

    public InitedState(PlayerContext context) {
        super(context);
        this.context.pendingStart = false;
        this.context.duration = 0;

    }

    @Override
    public void setDataSource(DataSourceDesc desc) {

        log("setDataSource");
        // The player is recreated when there is none, or when its getPlayerType() result differs
        // from the factory type for desc. Otherwise the current player is reused.
        if (context.player == null || (context.player.getPlayerType() != PlayerFactory.getPlayerType(desc))) {
            context.player = PlayerFactory.createPlayer(context.context, desc, context.callback);
        }
        // endPlayback runs on a reused player and on a newly created one alike, before the new
        // source is set.
        context.player.endPlayback();
        context.player.setDataSource(desc);
    }

    @Override
    public void prepareAsync() {
        log("prepareAsync");

        // With surface rendering enabled but no surface yet, preparation is deferred: the listener
        // moves to a PreparingState built with true and prepare() is not called. Otherwise any
        // surface is attached and the state moves to PlayerPreparingState before prepare() runs.
        if (context.surfaceEnabled) {
            if (context.surface == null) {
                if (context.listener != null) {
                    PreparingState ps = new PreparingState(context, true);
                    context.listener.onStateChanged(this, ps);
                }
                log("prepareAsync,waitsurface");
                return;
            }
            if (context.surface != null) {
                context.player.setSurface(context.surface);
            }
            if (context.listener != null) {
                PlayerPreparingState preparingState = new PlayerPreparingState(context);
                context.listener.onStateChanged(this, preparingState);
            }
        } else {
            if (context.listener != null) {
                PlayerPreparingState preparingState = new PlayerPreparingState(context);
                context.listener.onStateChanged(this, preparingState);
            }
        }
        context.player.prepare();

    }

    @Override
    public void start() {
        log("start");
        // Setting started first lets PreparedState.onStateEnter start playback by itself once
        // preparation completes.
        context.started = true;
        prepareAsync();
    }

    @Override
    public void stop() {
        log("stop");

        resetToInited();
    }

    @Override
    public int getPlayerState() {
        return PlayerState.INITED.ordinal();
    }

    @Override
    public void onError() {
        log("onErr");
        // The failed player is reset and replaced by a NullPlayer, so context.player stays
        // non-null for later calls.
        context.player.reset();
        context.player = new NullPlayer();
        if (context.listener != null) {
            IdleState s = new IdleState(context);
            context.listener.onStateChanged(this, s);
        }
    }

    public void resetToInited() {
        log("stop2Inited");
        // Stops the player and clears started and sizeInfo, then ends buffering and moves to a
        // fresh InitedState.
        context.player.stop();

        context.started = false;
        context.sizeInfo = null;

        if (context.listener != null) {
            context.listener.onBufferingEnd();
            InitedState inited = new InitedState(context);
            context.listener.onStateChanged(this, inited);
        }
    }

}
