/*
 * Keeps the last 100 messages in a synchronized list and prints them to Logcat only when the
 * package-private debug flag is true. Every static log call joins its parts through
 * ModuleDebugLog, puts the tag in front and appends the line to the buffer, whether it is printed
 * or not.
 */
package com.iqiyi.feeds;

import android.util.Log;

import java.util.LinkedList;

/**
 * Log of the account and IPC modules. It prints in debug builds and keeps the last messages, which
 * the debug pages show.
 */
public final class DebugLogger {
    private static final int MAX_LINES = 100;
    private static final DebugLogger instance = new DebugLogger();
    static boolean debug = false;
    private final LinkedList<String> lines = new LinkedList<>();

    private DebugLogger() {
    }

    public static DebugLogger getInstance() {
        return instance;
    }

    public synchronized void append(String line) {
        lines.add(line);
        // The oldest line is dropped when the 101st arrives, so the list holds at most MAX_LINES.
        if (lines.size() > MAX_LINES) {
            lines.removeFirst();
        }
    }

    public synchronized LinkedList<String> getLogList() {
        // Returns a copy, so callers can walk it without holding the lock.
        return new LinkedList<>(lines);
    }

    public synchronized String getLogText() {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(line).append('\n');
        }
        return sb.toString();
    }

    private static void print(int priority, String tag, String msg) {
        instance.append(tag + ": " + msg);
        if (debug) {
            Log.println(priority, tag, msg);
        }
    }

    public static void log(String tag, Object... parts) {
        print(Log.DEBUG, tag, ModuleDebugLog.join(parts));
    }

    public static void logFormatted(String tag, String format, Object... args) {
        // String.format uses the default locale, and a format that does not match its arguments
        // throws from here.
        print(Log.DEBUG, tag, String.format(format, args));
    }

    public static void debug(String tag, Object... parts) {
        print(Log.DEBUG, tag, ModuleDebugLog.join(parts));
    }

    public static void error(String tag, Object... parts) {
        print(Log.ERROR, tag, ModuleDebugLog.join(parts));
    }
}
