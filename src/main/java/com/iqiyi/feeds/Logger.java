/*
 * Writes through android.util.Log; String.valueOf turns a null message into the text "null".
 */
package com.iqiyi.feeds;

import android.util.Log;

/**
 * Tagged debug and error log lines.
 */
public class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
