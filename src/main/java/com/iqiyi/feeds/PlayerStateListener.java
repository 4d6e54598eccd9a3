/*
 * Callbacks a PlayerContext's listener receives for state switches and for size, start and
 * buffering changes.
 */
package com.iqiyi.feeds;

public interface PlayerStateListener {
    void onStateChanged(IdleState oldState, IdleState newState);
    void onVideoSizeChanged();

    void onRenderSizeChanged();

    void onPlayStart();

    void onBufferingEnd();
}
