/*
 * Both methods do the same thing: they log the throwable with its stack trace at warning level,
 * under the tag "Exception".
 */
package com.iqiyi.feeds;

import android.util.Log;

/**
 * Logs caught exceptions.
 */
public final class CaughtExceptionLogger {
    private CaughtExceptionLogger() {
    }

    public static void log(Throwable t) {
        Log.w("Exception", t);
    }

    public static void printStackTrace(Throwable t) {
        Log.w("Exception", t);
    }
}
