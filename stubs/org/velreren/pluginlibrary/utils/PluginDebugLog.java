// Stand-in for the plug-in host framework's (pluginlibrary) debug log: writes to logcat with the plugin tag prefix.
package org.velreren.pluginlibrary.utils;

import android.util.Log;

public class PluginDebugLog {
    private static final String PREFIX = "plugin_";

    public static boolean isDebug() {
        return Log.isLoggable(PREFIX, Log.DEBUG);
    }

    public static void log(String tag, Object msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void formatLog(String tag, String format, Object... args) {
        log(tag, format(format, args));
    }

    public static void runtimeLog(String tag, Object msg) {
        Log.i(PREFIX + "runtime_" + tag, String.valueOf(msg));
    }

    public static void runtimeFormatLog(String tag, String format, Object... args) {
        runtimeLog(tag, format(format, args));
    }

    public static void downloadFormatLog(String tag, String format, Object... args) {
        Log.i(PREFIX + "download_" + tag, format(format, args));
    }

    public static void installFormatLog(String tag, String format, Object... args) {
        Log.i(PREFIX + "install_" + tag, format(format, args));
    }

    private static String format(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (Exception e) {
            return format;
        }
    }
}
