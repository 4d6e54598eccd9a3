/*
 * Logging helpers that print to Logcat under the IM_PS tag and also write most messages to
 * PushLogWriter. The static debugEnabled flag, true by default, gates Logcat output for every
 * method except logDebugWithTag. Sink writes never depend on that flag, and logInfo and
 * logDebugWithTag skip the sink entirely.
 */
package com.iqiyi.feeds;

import android.util.Log;

public class ImPushLog {
    private static boolean debugEnabled = true;//加上开关 方便动态调整控台显示

    /**
     * Prefixes the class's simple name; for example ImPushLog with "x" becomes "ImPushLog x",
     * which then follows log.
     */
    public static void logWithClassName(Class<?> c, String message) {
        ImPushLog.log(c.getSimpleName() + " " + message);
    }

    public static void log(String message) {
        if (ImPushLog.debugEnabled) {
            Log.d("IM_PS", message);
        }
        PushLogWriter.write("IM_PS", message);
    }

    public static void logWithTag(String tag, String message) {
        if (ImPushLog.debugEnabled) {
            Log.d("IM_PS", "[" + tag + "] " + message);
        }
        PushLogWriter.write("IM_PS", "[" + tag + "] " + message);
    }

    public static void logFormatted(String tag, String message, Object... formats) {
        // String.format runs before the debug check, so a format string that does not fit its
        // arguments throws even when console output is off.
        String finalMsg = "[" + tag + "] " + String.format(message, formats);
        if (ImPushLog.debugEnabled) {
            Log.d("IM_PS", finalMsg);
        }
        PushLogWriter.write("IM_PS", finalMsg);
    }

    /**
     * Affects Logcat output for every later call in the process; sink writes are unchanged.
     */
    public static void setDebugEnabled(boolean enabled) {
        ImPushLog.debugEnabled = enabled;
    }

    @Deprecated
    public static void logDeprecated(String message) {
        ImPushLog.log(message);
    }
    /**
     * 只写入sink,不输出到控制台
     */
    public static void logToSink(String tag, String message) {
        PushLogWriter.write("IM_PS", "[" + tag + "] " + message);
    }

    /**
     * Logcat at info level only; nothing goes to the sink.
     */
    public static void logInfo(String message) {
        if (ImPushLog.debugEnabled) {
            Log.i("IM_PS", message);
        }
    }

    /**
     * Ignores debugEnabled and writes nothing to the sink, so it always prints.
     */
    public static void logDebugWithTag(String tag, String message) {
        Log.d("IM_PS", "[" + tag + "] " + message);
    }

    public static void logError(String error) {
        if (ImPushLog.debugEnabled) {
            Log.e("IM_PS", error);
        }
        PushLogWriter.write("IM_PS", error);
    }

    public static void logErrorWithTag(String tag, String error) {
        if (ImPushLog.debugEnabled) {
            Log.e("IM_PS", "[" + tag + "] " + error);
        }
        PushLogWriter.write("IM_PS", "[" + tag + "] " + error);
    }
}
