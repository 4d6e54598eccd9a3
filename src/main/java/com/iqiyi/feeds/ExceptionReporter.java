package com.iqiyi.feeds;

<<<<<<< HEAD
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Sends a caught exception, tagged with where it happened, to the crash reporter.
=======
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Sends a caught exception, with where it was caught, to the crash reporter.
>>>>>>> plugin
 */
public class ExceptionReporter {

    public static void report(Throwable throwable, String where) {
<<<<<<< HEAD
        if (throwable == null) {
            return;
        }
        DebugLogger.log("ExceptionReporter", where, throwable);
=======
        Log.w("ExceptionReporter", where, throwable);
>>>>>>> plugin
        CrashReport.postCatchedException(throwable);
    }
}
