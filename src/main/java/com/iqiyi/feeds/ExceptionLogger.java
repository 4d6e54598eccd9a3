/*
 * Writes exceptions as warnings under the fixed PayLog tag, and messages at debug or info level
 * under the caller's tag with their parts concatenated in order; log(tag, parts) behaves exactly
 * like d.
 */
package com.iqiyi.feeds;

import android.util.Log;

/**
 * Log of the pay pages: exceptions and tagged messages, whose parts are joined into one line.
 */
public class ExceptionLogger {
    private static final String TAG = "PayLog";

    public static void log(Throwable e) {
        if (e != null) {
            Log.w(TAG, e);
        }
    }

    public static void logException(Throwable e) {
        log(e);
    }

    public static void log(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void d(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void i(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    /**
     * A null array gives "", and a null element is appended as "null"; for example join("a", 1,
     * null) gives "a1null".
     */
    static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
