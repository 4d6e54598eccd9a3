package com.iqiyi.feeds;

import android.content.Context;

import java.io.File;

/**
 * Paths of the app's private folders, ending with a separator so that a file name can follow.
 */
public class FilePathUtils {

    public static String getFilesPath(Context context) {
        return context.getFilesDir().getPath() + File.separator;
    }
}
