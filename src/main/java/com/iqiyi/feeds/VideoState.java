package com.iqiyi.feeds;

import android.view.Surface;

import videoplayer.model.DataSourceDesc;

/**
 * One state of a VideoController's player. IdleState is the base; each command and engine
 * callback goes to the current state, which hands over to the next through PlayerStateListener.
 */
public interface VideoState {
    void onStateEnter();

    void sleep();

    void wakeUp();

    void setDataSource(DataSourceDesc dataSource);

    void updateSurface(Surface surface);

    void updateSurfaceSize(Surface surface, int width, int height);

    void prepareAsync();

    void onError();

    void start();

    void onPrepared(int width, int height);

    void pause();

    void stop();

    void resume();

    void reset();

    PlayerBackend getPlayer();

    int getPlayerState();

    PlayerContext getContext();

    void onSeekComplete(long from, long to);

    void onSurfaceDestroyed(Surface surface);

    void onSurfaceAvailable(Surface surface, int width, int height);

    void onStarted();

    void onFirstFrame();

    void onDetach();
}
