/*
 * LogPrinter that writes straight to Logcat at the matching priority, using the tag passed to each
 * call and logging the message as given. setTag rejects null and returns the shared LogConfig.
 */
package com.iqiyi.feeds;

import android.util.Log;

import java.util.Arrays;

public final class LogcatPrinter implements LogPrinter {

    final ThreadLocal<String> localTag = new ThreadLocal<String>();
    final ThreadLocal<Integer> localDepth = new ThreadLocal<Integer>();
    final LogConfig config = new LogConfig();
    String tag;

    public LogcatPrinter() {
        setTag("SYSLOGGER");
    }

    public LogConfig setTag(String tag) {
        if (tag == null) {
            throw new NullPointerException("tag may not be null");
        }
        this.tag = tag;
        return config;
    }

    @Override
    public void printObject(String tag, Object object) {
        final String message;
        if (object.getClass().isArray()) {
            // Wrapping the array in a one-element Object array lets deepToString render nested and
            // primitive arrays. For example, int[]{1,2} becomes "[[1, 2]]", and the substring
            // strips the outer brackets to give "[1, 2]".
            final String wrapped = Arrays.deepToString(new Object[] {object});
            message = wrapped.substring(1, wrapped.length() - 1);
        } else {
            message = object.toString();
        }
        Log.d(tag, message);
    }

    @Override
    public void debug(String tag, String message, Object... args) {
        Log.d(tag, message);
    }

    @Override
    public void error(String tag, String message, Object... args) {
        Log.e(tag, message);
    }

    @Override
    public void warn(String tag, String message, Object... args) {
        Log.w(tag, message);
    }

    @Override
    public void info(String tag, String message, Object... args) {
        Log.i(tag, message);
    }

    @Override
    public void verbose(String tag, String message, Object... args) {
        Log.v(tag, message);
    }
}
