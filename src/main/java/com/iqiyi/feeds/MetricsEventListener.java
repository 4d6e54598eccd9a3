/*
 * Records timings and attributes of one okhttp call into a single TraceRecord as events arrive.
 * Each start event stores a SystemClock.elapsedRealtime timestamp, and the matching end event
 * stores its own timestamp and the difference as a duration, so end events depend on their start
 * having fired first. Request and response handlers also copy method, host, status code, sizes and
 * encoding, and requestHeadersEnd fills in server address and protocol when no connect event
 * supplied them.
 */
package com.iqiyi.feeds;

import android.os.SystemClock;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Internal;

/**
 * Records the timings and attributes of a call's events.
 */
public class MetricsEventListener extends EventListener {

    /**
     * One record per listener instance; every handler writes into it and getMetrics hands out this
     * same object.
     */
    private TraceRecord metrics;

    public MetricsEventListener() {
        metrics = new TraceRecord();
    }

    public TraceRecord getMetrics() {
        return metrics;
    }

    @Override
    public void dnsStart(Call call, String domainName) {
            // elapsedRealtime is monotonic milliseconds since boot, so durations are unaffected by
            // wall-clock changes.
            metrics.dnsStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
            metrics.dnsEndTime = SystemClock.elapsedRealtime();
            metrics.dnsDuration = metrics.dnsEndTime - metrics.dnsStartTime;
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
            metrics.connectStartTime = SystemClock.elapsedRealtime();

            // For an unresolved address getAddress is null and serverIp stays as it was.
            if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
                metrics.serverIp = inetSocketAddress.getAddress().getHostAddress();
            }
    }

    @Override
    public void secureConnectStart(Call call) {
            metrics.secureConnectStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
            metrics.secureConnectEndTime = SystemClock.elapsedRealtime();
            metrics.secureConnectDuration = metrics.secureConnectEndTime - metrics.secureConnectStartTime;
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy,
                           @Nullable Protocol protocol) {
            metrics.connectEndTime = SystemClock.elapsedRealtime();
            // When okhttp tries several routes, each attempt overwrites the start and end times,
            // so the record describes the last attempt only.
            metrics.connectDuration = metrics.connectEndTime - metrics.connectStartTime;
            metrics.protocol = UrlKeys.getProtocolName(protocol);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy,
                              @Nullable Protocol protocol, @Nullable IOException ioe) {
            // A failed attempt is timed exactly like a successful one, so connectDuration alone
            // does not show whether the connect worked.
            metrics.connectEndTime = SystemClock.elapsedRealtime();
            metrics.connectDuration = metrics.connectEndTime - metrics.connectStartTime;
            metrics.protocol = UrlKeys.getProtocolName(protocol);
        NetLog.v("Statistics: " + ioe);
    }

    @Override
    public void requestHeadersStart(Call call) {
            metrics.requestHeadersStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        // Fill in the server address and protocol from the live connection if the connect events did not
        if(metrics.serverIp==null &&Internal.instance.streamAllocation(call) != null&&Internal.instance.streamAllocation(call).connection() != null&&Internal.instance.streamAllocation(call).connection().route()!=null)
        {
            // okhttp fires no connect events when it reuses a pooled connection, so serverIp would
            // otherwise stay null; the route of the live connection supplies the address.
            InetSocketAddress inetSocketAddress = Internal.instance.streamAllocation(call).connection().route().socketAddress();
            if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
                metrics.serverIp = inetSocketAddress.getAddress().getHostAddress();
            }
        }

        if (metrics.protocol == null && Internal.instance.streamAllocation(call) != null && Internal.instance.streamAllocation(call).connection() != null){
            // Protocol is taken from the connection only if connectEnd did not already set it.
            Protocol protocol = Internal.instance.streamAllocation(call).connection().protocol();
            metrics.protocol = UrlKeys.getProtocolName(protocol);
        }
            metrics.requestHeadersEndTime = SystemClock.elapsedRealtime();
            metrics.requestHeadersDuration = metrics.requestHeadersEndTime - metrics.requestHeadersStartTime;

            metrics.method = request.method();
            metrics.host = request.url().host();
            metrics.scheme = request.url().scheme();

            // Null when the request carries no Connection header.
            metrics.connectionHeader = request.header("Connection");
    }

    @Override
    public void requestBodyStart(Call call) {
            metrics.requestBodyStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
            metrics.requestBodyEndTime = SystemClock.elapsedRealtime();
            metrics.requestBodyDuration = metrics.requestBodyEndTime - metrics.requestBodyStartTime;
            // byteCount is the number of request body bytes written, as reported by okhttp.
            metrics.requestBodySize = byteCount;
    }

    @Override
    public void responseHeadersStart(Call call) {
            metrics.responseHeadersStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
            metrics.responseHeadersEndTime = SystemClock.elapsedRealtime();
            metrics.responseHeadersDuration = metrics.responseHeadersEndTime - metrics.responseHeadersStartTime;

            metrics.statusCode = response.code();

            metrics.contentEncoding = response.header("content-encoding");
            // Latency is measured from the last thing sent: from request body end when a body was
            // written, else from request headers end. E.g. headers end 1000, body end 1040 and
            // response headers end 1200 give 160; with no body, 200.
            metrics.responseLatency = metrics.requestBodyEndTime != 0 ? (metrics.responseHeadersEndTime - metrics.requestBodyEndTime) : (metrics.responseHeadersEndTime - metrics.requestHeadersEndTime);
    }

    @Override
    public void responseBodyStart(Call call) {
            metrics.responseBodyStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
            metrics.responseBodyEndTime = SystemClock.elapsedRealtime();
            metrics.responseBodyDuration = metrics.responseBodyEndTime - metrics.responseBodyStartTime;

            // byteCount is the total number of response body bytes read.
            metrics.responseBodySize  = byteCount;
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
            // A failed call is timed like a finished one, and the IOException is kept for later
            // inspection.
            metrics.callEndTime = SystemClock.elapsedRealtime();
            metrics.callDuration = metrics.callEndTime - metrics.callStartTime;

            metrics.exception = ioe;
        NetLog.v("Statistics: " + ioe);
    }

    @Override
    public void callStart(Call call) {
            // The call key is taken here so the record can be tied back to its call.
            metrics.callKey = UrlKeys.getCallKey(call);
            metrics.callStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void callEnd(Call call) {
            metrics.callEndTime = SystemClock.elapsedRealtime();
            metrics.callDuration = metrics.callEndTime - metrics.callStartTime;
    }

}
