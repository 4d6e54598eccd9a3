package com.iqiyi.feeds;

/**
 * Error log of the wallet pages, kept in {@link ExceptionLogger}.
 */
public class ErrorLogger {

    public static void printStackTrace(Throwable e) {
        ExceptionLogger.log(e);
    }

    public static void report(String tag, Object... parts) {
        ExceptionLogger.log(tag, parts);
    }
}
