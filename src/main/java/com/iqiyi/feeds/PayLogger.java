package com.iqiyi.feeds;

/** The pay pages' log, written to the app log at once (flush has nothing left to write). */
public class PayLogger {

    public static void log(String tag, Object... parts) {
        ExceptionLogger.log(tag, parts);
    }

    public static void logException(Throwable e) {
        ExceptionLogger.logException(e);
    }

    public static void flush() {
    }
}
