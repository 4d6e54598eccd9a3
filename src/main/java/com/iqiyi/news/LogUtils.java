package com.iqiyi.news;

import com.iqiyi.feeds.ModuleDebugLog;

/**
 * The older version's name for the debug log of the base modules (ModuleDebugLog).
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static boolean isDebug() {
        return ModuleDebugLog.isDebug();
    }

    public static void debug(String tag, Object... parts) {
        ModuleDebugLog.debug(tag, parts);
    }

    public static void info(String tag, Object... parts) {
        ModuleDebugLog.info(tag, parts);
    }

    public static void error(String tag, Object... parts) {
        ModuleDebugLog.error(tag, parts);
    }
}
