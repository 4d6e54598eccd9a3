/*
 * Logs a caught throwable locally, then posts it to Bugly's CrashReport as a caught exception
 * instead of crashing.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Sends a caught error to the crash reporter.
 */
public class ErrorReporter {

    public static void report(Throwable throwable) {
        Log.w("ErrorReporter", throwable);
        CrashReport.postCatchedException(throwable);
    }

    /**
     * priority is a Log level such as Log.WARN. Only "module: message" goes to logcat; the
     * throwable goes to the crash reporter alone.
     */
    public static void report(int priority, String module, String tag, String message, Throwable throwable) {
        Log.println(priority, tag, module + ": " + message);
        CrashReport.postCatchedException(throwable);
    }

    public static void report(Context context, String message) {
        report(new RuntimeException(message));
    }
}
