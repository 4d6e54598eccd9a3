package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.App;

import java.io.File;

/**
 * Where the split apks live: one folder per app version and one per split-info (qigsaw) version.
 */
public class PathManager {
    private static final PathManager sInstance = new PathManager();

    public static PathManager getInstance() {
        return sInstance;
    }

    private File root() {
        return App.get().getDir("qigsaw", Context.MODE_PRIVATE);
    }

    public File getAppSplitsDir() {
        return new File(root(), "app_splits");
    }

    public File getQigsawSplitsDir() {
        return new File(root(), "qigsaw_splits");
    }
}
