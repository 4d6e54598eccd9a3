/*
 * Static logging gate: each method writes to android.util.Log only while enabled is true, with P-
 * prefixed to the tag.
 */
package com.iqiyi.feeds;

import android.util.Log;

public class PingbackLog {
    static String LOG_PREFIX = "P-";
    /**
     * False by default. Callers check it first so that log strings are not built when logging is
     * off.
     */
    public static boolean enabled = false;

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(LOG_PREFIX + tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(LOG_PREFIX + tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(LOG_PREFIX + tag, msg);
        }
    }
}
