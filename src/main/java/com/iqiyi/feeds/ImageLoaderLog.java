/*
 * Gates Android log output by a process-wide minimum level and formats messages as "[tag]:"
 * followed by each argument, writing every line under the fixed ImageLoader tag.
 */
package com.iqiyi.feeds;

import android.util.Log;

public class ImageLoaderLog {
    /**
     * With the default WARN only logWarn and logError print; setLogLevel(Log.VERBOSE) lets all
     * five through.
     */
    private static int logLevel = Log.WARN;      //default
    private static final String TAG_PREFIX = "ImageLoader";
    public static boolean enabled = false;

    public static int getLogLevel() {
        return logLevel;
    }

    public static void setLogLevel(int logLevel) {
        ImageLoaderLog.logLevel = logLevel;
    }

    public static void logVerbose(String tag, Object... message) {
        if (!isLoggable(Log.VERBOSE)) {
            return;
        }

        Log.println(Log.VERBOSE, TAG_PREFIX, formatMessage(tag, message));
    }

    public static void logDebug(String tag, Object... message) {
        if (!isLoggable(Log.DEBUG)) {
            return;
        }

        Log.println(Log.DEBUG, TAG_PREFIX, formatMessage(tag, message));
    }

    private static boolean isLoggable(int level) {
        // A call logs when its level is at or above logLevel, since Android levels rise from
        // VERBOSE to ERROR.
        return level >= logLevel;
    }

    public static void logInfo(String tag, Object... message) {
        if (!isLoggable(Log.INFO)) {
            return;
        }
        Log.println(Log.INFO, TAG_PREFIX, formatMessage(tag, message));
    }

    public static void logWarn(String tag, Object... message) {
        if (!isLoggable(Log.WARN)) {
            return;
        }
        Log.println(Log.WARN, TAG_PREFIX, formatMessage(tag, message));
    }

    public static void logError(String tag, Object... message) {
        if (!isLoggable(Log.ERROR)) {
            return;
        }
        Log.println(Log.ERROR, TAG_PREFIX, formatMessage(tag, message));
    }

    private static String formatMessage(String tag, Object... message) {
        // Arguments are joined with no separator: tag "Net" with "code=" and 404 gives
        // "[Net]:code=404". A Throwable adds a newline and its stack trace, and a null argument
        // prints as null.
        StringBuilder builder = new StringBuilder(10);
        builder.append("[");
        builder.append(tag);
        builder.append("]:");
        // A null varargs array or no arguments leaves just the bracketed tag.
        if (message != null && message.length > 0) {
            for (Object msg : message) {
                String msgStr;
                if (msg instanceof Throwable) {
                    msgStr = "\n" + Log.getStackTraceString((Throwable) msg);
                } else if (msg instanceof String) {
                    msgStr = (String) msg;
                } else if (msg != null) {
                    msgStr = msg.toString();
                } else {
                    msgStr = "null";
                }
                builder.append(msgStr);
            }
        }
        return builder.toString();
    }
}
