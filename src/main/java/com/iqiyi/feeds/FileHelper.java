package com.iqiyi.feeds;

import android.text.TextUtils;

import java.io.File;

/**
 * File checks of the article page's local assets.
 */
public class FileHelper {
    /** Whether a file or directory is at path; an empty path is not. */
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
