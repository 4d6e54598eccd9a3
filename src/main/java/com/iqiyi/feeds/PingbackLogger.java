/*
 * Static front end: each call goes to the backend, an AndroidPingbackLogger, and does nothing when
 * the backend is null. isDebugEnabled is what other classes check to decide whether to rethrow
 * failures instead of only logging them.
 */
package com.iqiyi.feeds;

public class PingbackLogger {

    private static PingbackLogBackend backend = new AndroidPingbackLogger();

    public static void error(String tag, Throwable throwable) {
        if (backend != null) {
            backend.error(tag, throwable);
        }
    }

    public static void errorMessage(String tag, Object... message) {
        if (backend != null) {
            backend.errorMessage(tag, message);
        }
    }

    /**
     * Returns false when there is no backend; otherwise returns the backend's own flag.
     */
    public static boolean isDebugEnabled() {
        return backend != null && backend.isEnabled();
    }

    public static void warn(String tag, Throwable throwable) {
        if (backend != null) {
            backend.warn(tag, throwable);
        }
    }

    public static void warnMessage(String tag, Object... message) {
        if (backend != null) {
            backend.warnMessage(tag, message);
        }
    }

    public static void debug(String tag, Object... msg) {
        if (backend != null) {
            backend.debug(tag, msg);
        }
    }

    public static void info(String tag, Object... msg) {
        if (backend != null) {
            backend.info(tag, msg);
        }
    }

    public static void verbose(String tag, Object... msg) {
        if (backend != null) {
            backend.verbose(tag, msg);
        }
    }

}
