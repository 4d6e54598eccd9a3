/*
 * Collects timing and outcome data for one library request into a RequestMetrics and delivers it
 * to a MetricsListener when the request finishes. Every method does nothing unless NetLog.DEBUG is
 * on and metrics are not disabled for the request. Phase timestamps use
 * SystemClock.elapsedRealtime, so durations are unaffected by wall-clock changes, while
 * recordStart also keeps a wall-clock start time. finish and finishWithError are the only methods
 * that notify the listener, after they fill in the end time and retry data.
 */
package com.iqiyi.feeds;

import android.os.SystemClock;

import java.util.ArrayList;

import org.velreren.net.Request;

public class RequestMetricsRecorder {

    private Request request;

    private MetricsListener listener;

    private RequestMetrics metrics;

    public RequestMetricsRecorder(Request request, MetricsListener listener) {
        this.request = request;
        this.listener = listener;
        this.metrics = new RequestMetrics();
    }

    private void notifyListener() {
        // The listener is read into a local before the null check. A null listener means metrics
        // are gathered but never delivered.
        MetricsListener l = this.listener;
        if (l != null) {
            l.onMetrics(this.metrics);
        }
    }

    public void recordStart() {
        if (NetLog.DEBUG && !request.isMetricsDisabled()) {
            // The URL key is taken from the URL at start, so a later URL change does not update
            // it.
            this.metrics.urlKey = UrlKeys.keyOf(request.getUrl());
            this.metrics.startTime = System.currentTimeMillis();
            this.metrics.startElapsed = SystemClock.elapsedRealtime();
        }
    }

    public void recordResultCode(int resultCode) {
        if (NetLog.DEBUG && !request.isMetricsDisabled()) {
            this.metrics.resultCode = resultCode;
        }
    }

    public void addTrace(TraceRecord record) {
        if (NetLog.DEBUG && !request.isMetricsDisabled()) {
            // The trace list is created on the first record, so traces stays null when no record
            // is added.
            if (this.metrics.traces == null) {
                this.metrics.traces = new ArrayList<>();
            }
            this.metrics.traces.add(record);
        }
    }

    /**
     * Unlike recordError, this also closes the record and notifies the listener.
     */
    public void finishWithError(Exception e) {
        if (NetLog.DEBUG && !request.isMetricsDisabled()) {
            this.metrics.endElapsed = SystemClock.elapsedRealtime();
            // retried is stored as 1 or 0 rather than as a boolean.
            this.metrics.retried = request.hasRetried() ? 1 : 0;
            this.metrics.retryCount = request.getRetryCount();
            this.metrics.exception = e;
            notifyListener();
        }
    }

    public void finish() {
        if (NetLog.DEBUG && !request.isMetricsDisabled()) {
            this.metrics.endElapsed = SystemClock.elapsedRealtime();
            this.metrics.retried = request.hasRetried() ? 1 : 0;
            this.metrics.retryCount = request.getRetryCount();
            notifyListener();
        }
    }

    /**
     * Marks the response end at the failure time and keeps the exception without notifying anyone.
     * finish or finishWithError must still be called to deliver the metrics.
     */
    public void recordError(Exception e) {
        if (NetLog.DEBUG && !request.isMetricsDisabled()) {
            this.metrics.responseEnd = SystemClock.elapsedRealtime();
            this.metrics.exception = e;
        }
    }

    public void recordSocketStart() {
        if (NetLog.DEBUG && !request.isMetricsDisabled()) {
            this.metrics.socketStart = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Flags set here are never cleared by this recorder.
     */
    public void markReused() {
        if (NetLog.DEBUG && !request.isMetricsDisabled()) {
            this.metrics.reused = true;
        }
    }

    public void markFallback() {
        if (NetLog.DEBUG && !request.isMetricsDisabled()) {
            this.metrics.fallback = true;
        }
    }

    public void recordDnsStart() {
        if (NetLog.DEBUG && !request.isMetricsDisabled()) {
            this.metrics.dnsStart = SystemClock.elapsedRealtime();
        }
    }

    public void recordDnsEnd() {
        if (NetLog.DEBUG && !request.isMetricsDisabled()) {
            this.metrics.dnsEnd = SystemClock.elapsedRealtime();
        }
    }

    public void recordTlsStart() {
        if (NetLog.DEBUG && !request.isMetricsDisabled()) {
            this.metrics.tlsStart = SystemClock.elapsedRealtime();
        }
    }

    public void recordTlsEnd() {
        if (NetLog.DEBUG && !request.isMetricsDisabled()) {
            this.metrics.tlsEnd = SystemClock.elapsedRealtime();
        }
    }

    public void recordRequestSent() {
        if (NetLog.DEBUG && !request.isMetricsDisabled()) {
            this.metrics.requestSent = SystemClock.elapsedRealtime();
        }
    }

    public void recordResponseStart() {
        if (NetLog.DEBUG && !request.isMetricsDisabled()) {
            this.metrics.responseStart = SystemClock.elapsedRealtime();
        }
    }

    public void recordResponseEnd() {
        if (NetLog.DEBUG && !request.isMetricsDisabled()) {
            this.metrics.responseEnd = SystemClock.elapsedRealtime();
        }
    }
}
