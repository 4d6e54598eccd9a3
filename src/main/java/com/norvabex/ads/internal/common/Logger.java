/*
 * Writes the ad SDK's messages to logcat under CupidConstants.LOG_TAG at debug, info, warn and
 * error level. Unlike log.Log it has no debug switch, so each call always logs, and the overloads
 * taking a Throwable add its stack trace.
 */
package com.norvabex.ads.internal.common;

import android.util.Log;

import com.iqiyi.feeds.CupidConstants;

/** The ad SDK's log, under its tag. */
public class Logger {

    public static void debug(String msg) {
        Log.d(CupidConstants.LOG_TAG, msg);
    }

    public static void info(String msg) {
        Log.i(CupidConstants.LOG_TAG, msg);
    }

    public static void warn(String msg, Throwable e) {
        Log.w(CupidConstants.LOG_TAG, msg, e);
    }

    public static void error(String msg) {
        Log.e(CupidConstants.LOG_TAG, msg);
    }

    public static void error(String msg, Throwable e) {
        Log.e(CupidConstants.LOG_TAG, msg, e);
    }
}
