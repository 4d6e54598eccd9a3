/*
 * Playback control: lifecycle, speed, position and duration queries, the controlling PlayerGroup,
 * and the backend from getPlayerImpl. Surface and sleep/wake callbacks arrive through
 * SurfaceCallback, and the three default accessors each return getPlayerImpl unchanged.
 */
package com.iqiyi.feeds;

import videoplayer.model.DataSourceDesc;

public interface Player extends SurfaceCallback {
    void pause();

    void setDataSource(DataSourceDesc dataSource);

    void setSpeed(int speed);
    void prepare();

    void resume();

    boolean isPlaying();
    boolean isPaused();

    long getCurrentPosition();
    long getDuration();
    int getPlayPosition();
    PlayerGroup getController();

    void start();

    PlayerBackend getPlayerImpl();

    int getState();

    void reset();

    void prepareAndStart();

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
