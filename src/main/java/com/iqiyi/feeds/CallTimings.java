/*
 * Plain data holder: a listener fills the public fields and toString prints them as one log line.
 */
package com.iqiyi.feeds;

/**
 * One image request's timings as CallTimingListener records them: start and end times in
 * elapsedRealtime milliseconds, durations, and where the call went.
 */
public class CallTimings {
    public String url;
    public String hostAddress;
    public String protocol;
    /**
     * Each request phase has a start, end and duration triple; toString prints only the durations,
     * the host, the protocol and the url.
     */
    public long callStartTime, callEndTime, callDuration;
    public long dnsStartTime, dnsEndTime, dnsDuration;
    public long connectStartTime, connectEndTime, connectDuration;
    public long secureConnectStartTime, secureConnectEndTime, secureConnectDuration;
    public long requestHeadersStartTime, requestHeadersEndTime, requestHeadersDuration;
    public long requestBodyStartTime, requestBodyEndTime, requestBodyDuration;
    public long responseHeadersStartTime, responseHeadersEndTime, responseHeadersDuration;
    public long responseBodyStartTime, responseBodyEndTime, responseBodyDuration;

    @Override
    public String toString() {
        // Each duration is followed by "ms", so a callDuration of 120 prints "call=120ms"; a null
        // url prints "url=null" through string concatenation.
        return "url=" + url + " host=" + hostAddress + " protocol=" + protocol
                + " call=" + callDuration + "ms dns=" + dnsDuration + "ms connect=" + connectDuration
                + "ms ssl=" + secureConnectDuration + "ms reqHeaders=" + requestHeadersDuration
                + "ms reqBody=" + requestBodyDuration + "ms respHeaders=" + responseHeadersDuration
                + "ms respBody=" + responseBodyDuration + "ms";
    }
}
