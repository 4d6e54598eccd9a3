package com.iqiyi.feeds;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Sends a caught exception, tagged with where it happened, to the crash reporter.
 */
public class ExceptionReporter {

    public static void report(Throwable throwable, String where) {
        if (throwable == null) {
            return;
        }
        DebugLogger.log("ExceptionReporter", where, throwable);
        CrashReport.postCatchedException(throwable);
    }
}
