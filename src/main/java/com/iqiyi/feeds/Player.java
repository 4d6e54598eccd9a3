package com.iqiyi.feeds;

import videoplayer.model.DataSourceDesc;

/**
 * Also receives surface callbacks; getPlayerImpl exposes the PlayerBackend underneath.
 */
public interface Player extends SurfaceCallback {
    void reset();

    void setDataSource(DataSourceDesc dataSource);

    void setSpeed(int speed);
    void start();

    void prepare();

    boolean isPlaying();
    boolean isPaused();

    long getCurrentPosition();
    long getDuration();
    int getPlayPosition();
    PlayerGroup getController();

    void release();

    PlayerBackend getPlayerImpl();

    int getState();

    void resume();

    void pause();

    void stop();
    void setController(PlayerGroup controller);

    int getPlayDuration();

    // The overlays and the play pingbacks reach the engine player under these names.

    default PlayerBackend getMediaPlayer() {
        return getPlayerImpl();
    }

    default PlayerBackend getVideoData() {
        return getPlayerImpl();
    }

    default PlayerBackend getCore() {
        return getPlayerImpl();
    }
}
