/*
 * Passes each IM log call straight to Android's Log at debug, info or warning level, with the tag
 * and message unchanged.
 */
package com.iqiyi.feeds;

import android.util.Log;

/**
 * Log of the IM message service.
 */
public class ImLogger {
    public static void logDetail(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }
}
