/*
 * Static state set by toggle chooses the tag suffix and whether d, df and printProtoReceived
 * print; i, w, e and adf print regardless.
 */
package com.iqiyi.hcim.utils;

import android.util.Log;

/**
 * The IM SDK's log. toggle() switches debug output on for one process; adf() always logs.
 */
public final class L {
    private static final String TAG = "HCSDK";
    private static boolean enabled;
    private static String app = "";

    private L() {
    }

    public static void toggle(boolean enable, String appSuffix) {
        enabled = enable;
        app = appSuffix == null ? "" : appSuffix;
    }

    private static String tag() {
        // Example: suffix "push" gives the tag "HCSDK:push"; an empty or null suffix keeps
        // "HCSDK".
        return app.length() == 0 ? TAG : TAG + ":" + app;
    }

    public static void d(String msg) {
        if (enabled) {
            Log.d(tag(), String.valueOf(msg));
        }
    }

    /**
     * Uses the given tag as is, without the suffix.
     */
    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void df(String format, Object... args) {
        if (enabled) {
            Log.d(tag(), String.format(format, args));
        }
    }

    public static void adf(String format, Object... args) {
        // With no arguments the format is logged unformatted, so a '%' in it can't make
        // String.format throw.
        Log.i(tag(), args.length == 0 ? format : String.format(format, args));
    }

    public static void i(String msg) {
        Log.i(tag(), String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(tag(), String.valueOf(msg));
    }

    public static void w(Throwable t) {
        Log.w(tag(), t);
    }

    public static void e(String msg) {
        Log.e(tag(), String.valueOf(msg));
    }

    public static void e(Throwable t) {
        Log.e(tag(), "", t);
    }

    public static void e(String msg, Throwable t) {
        Log.e(tag(), msg, t);
    }

    public static void printProtoReceived(Object message) {
        d("Received: " + message);
    }
}
