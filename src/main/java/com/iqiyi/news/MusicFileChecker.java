package com.iqiyi.news;

import android.text.TextUtils;

import java.io.File;

/**
 * A chosen track is usable only once its file has been downloaded.
 */
public class MusicFileChecker {
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
