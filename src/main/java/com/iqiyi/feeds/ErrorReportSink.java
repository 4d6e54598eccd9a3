/*
 * Callback for reporting an error with its module, throwable, fatal flag and priority.
 */
package com.iqiyi.feeds;

public interface ErrorReportSink {
    void report(String error, String module, Throwable throwable, boolean fatal, int priority);
}
