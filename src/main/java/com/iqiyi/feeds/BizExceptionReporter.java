package com.iqiyi.feeds;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Sends a business exception to the crash reporter as a caught exception.
 */
public class BizExceptionReporter {

    public static void report(BizException exception) {
        if (exception != null && exception.getThrowable() != null) {
            CrashReport.postCatchedException(exception.getThrowable());
        }
    }
}
