package com.iqiyi.news;

import com.iqiyi.feeds.Logger6;

/**
 * The older version's name for the debug log of the base modules (Logger6).
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static boolean isDebug() {
        return Logger6.isDebug();
    }

    public static void debug(String tag, Object... parts) {
        Logger6.debug(tag, parts);
    }

    public static void info(String tag, Object... parts) {
        Logger6.info(tag, parts);
    }

    public static void error(String tag, Object... parts) {
        Logger6.error(tag, parts);
    }
}
