/*
 * Sends pingback log calls to the platform Log class at the matching level. The varargs of each
 * call are joined into one message string first. isEnabled reports a static flag that starts false
 * and that nothing in this class sets; PingbackLogger reads this flag to decide its debug-only
 * behavior.
 */
package com.iqiyi.feeds;

import android.util.Log;

final class AndroidPingbackLogger implements PingbackLogBackend {

    /**
     * Each thread gets its own StringBuilder, which joinObjects reuses. Log calls on different
     * threads never share a buffer, and each call clears the buffer before appending.
     */
    private static ThreadLocal<StringBuilder> builderCache = new ThreadLocal<StringBuilder>() {
        protected StringBuilder createBuilder() {
            return new StringBuilder();
        }

        @Override
        protected StringBuilder initialValue() {
            return createBuilder();
        }
    };
    private static boolean debugEnabled = false;

    /**
     * Zero arguments give an empty string. One argument goes through String.valueOf directly, so a
     * lone null becomes "null". Two or more are joined with no separator and nulls are skipped,
     * e.g. ("count ", 3, null) gives "count 3".
     */
    private static String joinObjects(Object... objs) {
        if (objs.length == 0) {
            return "";
        } else if (objs.length == 1) {
            return String.valueOf(objs[0]);
        } else {
            StringBuilder builder = builderCache.get();
            if (builder == null) {
                builder = new StringBuilder();
            } else {
                builder.setLength(0);
            }
            for (Object obj : objs) {
                if (obj != null) {
                    try {
                        builder.append(String.valueOf(obj));
                    } catch (Exception e) {
                        PingbackLogger.error("PingbackAndroidLogger", e);
                    }
                }
            }

            return builder.toString();
        }
    }

    @Override
    public boolean isEnabled() {
        return debugEnabled;
    }

    @Override
    public void error(String tag, Throwable e) {
        Log.e(tag, "Error: ", e);
    }

    @Override
    public void errorMessage(String tag, Object... msg) {
        Log.e(tag, joinObjects(msg));
    }

    @Override
    public void warn(String tag, Throwable e) {
        Log.w(tag, e);
    }

    @Override
    public void warnMessage(String tag, Object... msg) {
        Log.w(tag, joinObjects(msg));
    }

    @Override
    public void debug(String tag, Object... msg) {
        Log.d(tag, joinObjects(msg));
    }

    @Override
    public void info(String tag, Object... msg) {
        Log.i(tag, joinObjects(msg));
    }

    @Override
    public void verbose(String tag, Object... msg) {
        Log.v(tag, joinObjects(msg));
    }

}
