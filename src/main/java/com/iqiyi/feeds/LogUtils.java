package com.iqiyi.feeds;

import android.util.Log;

/**
 * Log of the bank-card, web and image-loader pay pages, kept in {@link ExceptionLogger}.
 */
public class LogUtils {

    public static void logException(Throwable e) {
        ExceptionLogger.log(e);
    }

    public static void printStackTrace(Throwable e) {
        ExceptionLogger.log(e);
    }

    public static void logDebug(String tag, Object... parts) {
        ExceptionLogger.d(tag, parts);
    }

    public static void log(String tag, Object... parts) {
        ExceptionLogger.d(tag, parts);
    }

    public static void e(String tag, Object... parts) {
        Log.e(tag, ExceptionLogger.join(parts));
    }
}
