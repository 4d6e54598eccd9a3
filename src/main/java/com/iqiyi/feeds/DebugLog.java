/*
 * Static forwarders to DebugLogger under several names: log goes to DebugLogger.log, e goes to
 * error, and debug, info, verbose and d all go to debug.
 */
package com.iqiyi.feeds;

/**
 * Tagged debug log of the player, preload and finance code; it writes through DebugLogger.
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String tag, Object... parts) {
        DebugLogger.log(tag, parts);
    }

    public static void debug(String tag, Object... parts) {
        DebugLogger.debug(tag, parts);
    }

    /**
     * info and verbose are written at debug priority, not at their own levels.
     */
    public static void info(String tag, Object... parts) {
        DebugLogger.debug(tag, parts);
    }

    public static void verbose(String tag, Object... parts) {
        DebugLogger.debug(tag, parts);
    }

    public static void d(String tag, Object... parts) {
        DebugLogger.debug(tag, parts);
    }

    public static void e(String tag, Object... parts) {
        DebugLogger.error(tag, parts);
    }
}
