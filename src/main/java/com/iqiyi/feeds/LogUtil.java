/*
 * Writes debug and info lines only while the static debug flag is true, and it starts false;
 * logException writes a warning whatever the flag says.
 */
package com.iqiyi.feeds;

import android.util.Log;

/**
 * Log of the pay and finance modules.
 */
public final class LogUtil {
    static boolean debug = false;

    private LogUtil() {
    }

    public static void debug(String tag, Object... parts) {
        if (debug) {
            Log.d(tag, ModuleDebugLog.join(parts));
        }
    }

    public static void log(String tag, Object... parts) {
        if (debug) {
            Log.i(tag, ModuleDebugLog.join(parts));
        }
    }

    public static void logException(Exception e) {
        Log.w("LogUtil", e);
    }

    public static void printStackTrace(Exception e) {
        if (debug) {
            e.printStackTrace();
        }
    }
}
