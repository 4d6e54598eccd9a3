package com.iqiyi.feeds;

import android.content.Context;

/**
 * Where the app keeps its own files (patches, split configs): the app's files directory.
 */
public class FilePathUtils {
    /** The app's files directory, ending with a separator. */
    public static String getFilesPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/";
    }
}
