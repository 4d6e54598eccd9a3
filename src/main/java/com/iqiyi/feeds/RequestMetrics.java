package com.iqiyi.feeds;

import java.util.List;

/**
 * The metrics of one request as RequestMetricsRecorder gathers them for its MetricsListener: start
 * (wall clock) and the elapsed-realtime marks of its phases, result, retries and the okhttp calls'
 * traces.
 */
public class RequestMetrics {
    public String urlKey;
    public long startTime;
    public long startElapsed;
    public long endElapsed;
    public long dnsStart;
    public long dnsEnd;
    public long socketStart;
    public long tlsStart;
    public long tlsEnd;
    public long requestSent;
    public long responseStart;
    public long responseEnd;
    public int resultCode;
    public int retried;
    public int retryCount;
    public boolean reused;
    public boolean fallback;
    public Exception exception;
    public List<TraceRecord> traces;
}
