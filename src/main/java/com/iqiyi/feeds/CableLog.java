/*
 * Formats messages with String.format and sends them, with a "Cable_" tag prefix, to the LogSink
 * taken from CableConfig on first use. Debug output is dropped unless CableContext.isDebug() is
 * true, while warnings and errors are always sent. AndroidLogger is a sink that writes to
 * android.util.Log.
 */
package com.iqiyi.feeds;

import android.util.Log;

public class CableLog {

    private static volatile CableConfig.LogSink logger;

    private CableLog() {
    }

    /**
     * Looked up once with double-checked locking on the volatile field, so a sink set in the
     * config later is not picked up.
     */
    private static CableConfig.LogSink getLogger() {
        if (logger == null) {
            synchronized (CableLog.class) {
                if (logger == null) {
                    logger = CableConfig.getInstance().getLogSink();
                }
            }
        }
        return logger;
    }

    private static String prefixTag(String tag) {
        return "Cable_" + tag;
    }

    public static void debug(String tag, String format, Object... objects) {
        if (CableContext.isDebug()) {
            tag = prefixTag(tag);
            getLogger().debug(tag, String.format(format, objects));
        }
    }

    public static void warn(String tag, String format, Object... objects) {
        tag = prefixTag(tag);
        getLogger().warn(tag, String.format(format, objects));
    }

    public static void error(String tag, String format, Object... objects) {
        tag = prefixTag(tag);
        getLogger().error(tag, String.format(format, objects));
    }

    public static class AndroidLogger implements CableConfig.LogSink {

        @Override
        public void debug(String tag, String msg) {
            Log.d(tag, msg);
        }

        @Override
        public void warn(String tag, String msg) {
            Log.w(tag, msg);
        }

        @Override
        public void error(String tag, String msg) {
            Log.e(tag, msg);
        }

    }

}
