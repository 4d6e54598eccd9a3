package com.iqiyi.news;

import com.iqiyi.feeds.PlaySettings;

/**
 * The video lists' player: prepared with the play settings, then started; a list plays its
 * videos only once it is started.
 */
public class PlayerManager {
    private static final PlayerManager instance = new PlayerManager();
    boolean prepared;
    boolean started;

    public static PlayerManager getInstance() {
        return instance;
    }

    public void prepare() {
        if (!prepared) {
            PlaySettings.loadSettings();
            prepared = true;
        }
    }

    public void start() {
        prepare();
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
