package com.iqiyi.feeds;

import android.content.Context;

import java.io.File;

/**
 * The app's own directory of a given type on shared storage (e.g. Environment.DIRECTORY_DOWNLOADS),
 * or its private files directory when shared storage is unavailable.
 */
public class StorageDirs {
    public static File getStorageDir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
