/*
 * Forwards error reports to a static ErrorReportSink and does nothing while that sink is null. The
 * shorter overloads fill in defaults and delegate to the five-argument form: a new Exception for
 * the stack trace, an interval of 10 when none is given, and a fallback code for a null or empty
 * one.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

public class PingbackLogDispatcher {

    private static ErrorReportSink sink;

    public static void report(String code, String message, int interval) {
        if (null == sink) {
            return;
        }
        // Creating the Exception here makes its stack trace point at the caller of report; message
        // inclusion is off.
        report(code, message, new Exception(), false, interval);
    }

    public static void report(String code, String message, Throwable throwable, boolean includeMessage) {
        if (null == sink) {
            return;
        }
        report(code, message, throwable, includeMessage, 10);
    }

    public static void report(String code, String message, Throwable throwable, boolean includeMessage,
                              int interval) {
        if (null == sink) {
            return;
        }
        // A null or empty code becomes "PingbackManager_Default".
        String code1 = TextUtils.isEmpty(code) ? "PingbackManager_Default" : code;
        Throwable throwable1 = throwable;
        boolean includeMessage1 = includeMessage;
        // A synthesized Exception carries no useful message, so includeMessage is forced to false.
        if (null == throwable) {
            // 调用栈信息可以指定到当前调用点
            throwable1 = new Exception();
            includeMessage1 = false;
        }
        sink.report(code1, message, throwable1, includeMessage1, interval);
    }
}
