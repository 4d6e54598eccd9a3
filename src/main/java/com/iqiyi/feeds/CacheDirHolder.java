package com.iqiyi.feeds;

import java.io.File;

/**
 * The app's cache folder, set once at the start.
 */
public class CacheDirHolder {
    private static final CacheDirHolder INSTANCE = new CacheDirHolder();
    private File cacheDir;

    public static CacheDirHolder getInstance() {
        return INSTANCE;
    }

    public void setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public File getCacheDir() {
        return cacheDir;
    }
}
