package com.iqiyi.feeds;

import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Sends a caught exception, with where it was caught, to the crash reporter.
 */
public class ExceptionReporter {

    public static void report(Throwable throwable, String where) {
        Log.w("ExceptionReporter", where, throwable);
        CrashReport.postCatchedException(throwable);
    }
}
