package com.iqiyi.feeds;

import android.view.Surface;

import java.util.Map;

import videoplayer.model.DataSourceDesc;

/**
 * Playback backend used by a player
 */
public interface PlayerBackend {
    void setSurface(Surface surface);
    void setDataSource(DataSourceDesc dsd);

    boolean checkSurface(Surface surface);
    boolean updateSurface(Surface surface, boolean createNew);

    Object getOption(String key, Object defaultValue);

    void reset();

    void setPlaybackMode(int mode);

    Map<String, String> getHeaders();

    /**
     * BasePlayer returns false here unless overridden.
     */
    boolean handleCommand(int cmd, Object obj);

    void prepare();

    void start();

    void pause();

    void stop();

    void onEvent(Object type, Object obj);

    void sleep();
    void endPlayback();

    /**
     * Position and duration are int here, while Player reports them as long.
     */
    int getCurrentPosition();
    int getDuration();

    DataSourceDesc getDataSource();
    int getBufferedPercent();
    int getState();

    int getPlayerType();
    Object getPlayerInfo();

    void setVideoSize(int width, int height, int fullWidth, int fullHeight);
    Object[] getTracks(Object type);

    /** The source being played, under the names the overlays use. */
    default DataSourceDesc getPlayData() {
        return getDataSource();
    }

    default DataSourceDesc getDataSourceDesc() {
        return getDataSource();
    }

    /** Milliseconds left to play. */
    default int getRemainingTime() {
        return Math.max(0, getDuration() - getCurrentPosition());
    }

    /** Hands a named command (such as "SetMute") to the engine and returns the value it now holds. */
    default Object invoke(String command, Object value) {
        onEvent(command, value);
        return value;
    }
}
