/*
 * Gates the network layer's log: v and d write only while DEBUG is true, and e always writes. Each
 * message is formatted only when arguments are given.
 */
package com.iqiyi.feeds;

import android.util.Log;

/**
 * Switches and helpers for the network layer's log; off until setEnabled(true).
 */
public class NetLog {
    public static final String TAG = "QYNetwork";
    public static boolean DEBUG = false;
    public static boolean isDebug = false;

    /**
     * Sets both public flags together; either can still be set alone.
     */
    public static void setEnabled(boolean enabled) {
        DEBUG = enabled;
        isDebug = enabled;
    }

    public static void v(String msg, Object... args) {
        if (DEBUG) {
            Log.v(TAG, format(msg, args));
        }
    }

    public static void d(String msg, Object... args) {
        if (DEBUG) {
            Log.d(TAG, format(msg, args));
        }
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        // With no arguments the message is used as is, so e("100%") logs "100%" and does not throw
        // a format error.
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }
}
