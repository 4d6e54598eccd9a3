/*
 * Formats messages with String.format and writes them to the Android log under one tag; debug
 * lines are written only while the shared flag is on.
 */
package com.iqiyi.feeds;

import android.util.Log;

/**
 * Log of the job queue; debug lines only after JobConfig.Builder.debug().
 */
public class JobLogger {
    private static final String TAG = "JobManager";
    /**
     * Volatile so a flag set on one thread is seen by threads that log; it is set by
     * JobConfig.Builder.debug.
     */
    static volatile boolean debugEnabled;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void debug(String format, Object... args) {
        // When the flag is off, the message is not formatted either.
        if (debugEnabled) {
            Log.d(TAG, String.format(format, args));
        }
    }

    public static void info(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void error(Throwable t, String format, Object... args) {
        Log.e(TAG, String.format(format, args), t);
    }
}
