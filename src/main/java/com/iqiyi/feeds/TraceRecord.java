/*
 * Public mutable fields with no behaviour or checks; whatever fills the record writes each field
 * directly, and an unset long or int stays 0 while an unset String or exception stays null.
 */
package com.iqiyi.feeds;

/**
 * The timings of one okhttp call as MetricsEventListener records them (elapsed-realtime millis),
 * with the server's address, protocol, request line and answer sizes.
 */
public class TraceRecord {
    public String callKey;
    public long callStartTime;
    public long callEndTime;
    /**
     * No field is derived here: each duration is stored beside its start and end, and agrees with
     * them only if the writer computes it so.
     */
    public long callDuration;
    public long dnsStartTime;
    public long dnsEndTime;
    public long dnsDuration;
    public long connectStartTime;
    public long connectEndTime;
    public long connectDuration;
    public long secureConnectStartTime;
    public long secureConnectEndTime;
    public long secureConnectDuration;
    public long requestHeadersStartTime;
    public long requestHeadersEndTime;
    public long requestHeadersDuration;
    public long requestBodyStartTime;
    public long requestBodyEndTime;
    public long requestBodyDuration;
    public long requestBodySize;
    public long responseHeadersStartTime;
    public long responseHeadersEndTime;
    public long responseHeadersDuration;
    public long responseLatency;
    public long responseBodyStartTime;
    public long responseBodyEndTime;
    public long responseBodyDuration;
    public long responseBodySize;
    public String serverIp;
    public String protocol;
    public String method;
    public String host;
    public String scheme;
    public String connectionHeader;
    public String contentEncoding;
    public int statusCode;
    /**
     * Null unless the writer stores a failure.
     */
    public Exception exception;
}
