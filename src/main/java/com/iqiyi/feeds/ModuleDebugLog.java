/*
 * Logging helpers behind one static switch, debug, which starts false and is package-private, so
 * only code in this package can turn it on. Every public method goes through print, which does no
 * work, joining included, while the switch is off. Otherwise it joins the parts and logs them at a
 * fixed priority, with several aliases sharing each priority.
 */
package com.iqiyi.feeds;

import android.util.Log;

/**
 * Debug log of the base modules. Messages are the concatenation of the given parts; nothing is
 * printed unless debug logging is on.
 */
public final class ModuleDebugLog {
    static boolean debug = false;

    private ModuleDebugLog() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isDebugEnabled() {
        return debug;
    }

    public static boolean isLoggable() {
        return debug;
    }

    /**
     * Appends each part as StringBuilder.append does, so a null part shows as "null"; no
     * separators are added, so callers put spaces into the parts.
     */
    static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    private static void print(int priority, String tag, Object... parts) {
        if (debug) {
            // String.valueOf turns a null tag into "null" instead of passing null on.
            Log.println(priority, String.valueOf(tag), join(parts));
        }
    }

    public static void log(String tag, Object... parts) {
        print(Log.DEBUG, tag, parts);
    }

    public static void logValue(String tag, String name, Object value) {
        // Logs name=value; for example ("size", 3) gives "size=3".
        print(Log.DEBUG, tag, name, "=", value);
    }

    public static void debug(String tag, Object... parts) {
        print(Log.DEBUG, tag, parts);
    }

    public static void info(String tag, Object... parts) {
        print(Log.INFO, tag, parts);
    }

    public static void warn(String tag, Object... parts) {
        print(Log.WARN, tag, parts);
    }

    public static void error(String tag, Object... parts) {
        print(Log.ERROR, tag, parts);
    }

    public static void v(String tag, Object... parts) {
        print(Log.VERBOSE, tag, parts);
    }

    public static void d(String tag, Object... parts) {
        print(Log.DEBUG, tag, parts);
    }

    public static void e(String tag, Object... parts) {
        print(Log.ERROR, tag, parts);
    }
}
