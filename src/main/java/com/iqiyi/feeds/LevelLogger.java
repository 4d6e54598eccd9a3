/*
 * Static logging front end that drops any call whose severity is below the shared level and
 * forwards the rest to one shared LogPrinter. That printer is a LogcatPrinter unless replaced, and
 * the threshold changes only through setLevel.
 */
package com.iqiyi.feeds;

import android.util.Log;

public final class LevelLogger {

    public static final boolean DEBUG = false;

    /**
     * Uses android.util.Log priorities: the default VERBOSE passes every call, while
     * setLevel(Log.WARN) lets only warn and error through.
     */
    static int level = Log.VERBOSE;
    static String tag = "logger";
    static LogPrinter printer = new LogcatPrinter();

    public static boolean usesDefaultPrinter() {
        return printer instanceof LogcatPrinter;
    }

    public static void setLevel(int level) {
        LevelLogger.level = level;
    }

    public static void logObject(String tag, Object object) {
        // Objects are filtered at the DEBUG threshold, the same as debug calls.
        if (level <= Log.DEBUG) {
            printer.printObject(tag, object);
        }
    }

    public static void verbose(String tag, String message, Object... args) {
        if (level <= Log.VERBOSE) {
            printer.verbose(tag, message, args);
        }
    }

    public static void debug(String tag, String message, Object... args) {
        if (level <= Log.DEBUG) {
            printer.debug(tag, message, args);
        }
    }

    public static void info(String tag, String message, Object... args) {
        if (level <= Log.INFO) {
            printer.info(tag, message, args);
        }
    }

    public static void warn(String tag, String message, Object... args) {
        if (level <= Log.WARN) {
            printer.warn(tag, message, args);
        }
    }

    public static void error(String tag, String message, Object... args) {
        if (level <= Log.ERROR) {
            printer.error(tag, message, args);
        }
    }

    /**
     * the "enabled" no effect
     */
    @Deprecated
    public static boolean isEnabled() {
        return false;
    }

    public static void setEnabled(boolean enabled) {
    }

}
