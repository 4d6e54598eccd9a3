/*
 * Records how long each phase of an OkHttp call takes and logs a summary when the call ends or
 * fails. Each start event stores SystemClock.elapsedRealtime() in a CallTimings field, and the
 * matching end event stores its own time and the difference. Every callback returns at once while
 * ImageLoaderLog.enabled is false, so nothing is recorded then. One CallTimings object belongs to
 * each listener instance, so an instance holds one call's data at a time. Host address and
 * protocol come from the connect events, or are read from the live connection in requestHeadersEnd
 * when the connect events left them null.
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

public class CallTimingListener extends EventListener {
    /**
     * Shared by every callback. Each end callback subtracts the start time written earlier by its
     * matching start callback.
     */
    private CallTimings timings;

    public CallTimingListener() {
        timings = new CallTimings();
    }

    /**
     * Gives the full request URL text, or null when the call, its request or its URL is null, so
     * timings.url may be null.
     */
    private String getCallUrl(Call call) {
        if (call != null && call.request() != null && call.request().url() != null) {
            return call.request().url().toString();
        }
        return null;
    }

    /**
     * Passes null through, so a missing protocol stays null and can be filled in later by
     * requestHeadersEnd.
     */
    private String getProtocolName(Protocol p) {
        if (p != null) {
            return p.toString();
        }
        return null;
    }

    @Override
    public void callEnd(Call call) {
        if (!ImageLoaderLog.enabled) {
            return;
        }
        timings.callEndTime = SystemClock.elapsedRealtime();
        // elapsedRealtime is monotonic, so changes to the wall clock do not affect the duration;
        // for example, a start at 1000 and an end at 1250 give 250 ms.
        timings.callDuration = timings.callEndTime  - timings.callStartTime;
        ImageLoaderLog.logDebug("callEnd statistics: " + timings.toString());
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        if (!ImageLoaderLog.enabled) {
            return;
        }
        // Stores the same end time and duration as callEnd, so a failed call's summary has the
        // same fields; the exception is logged on its own line.
        timings.callEndTime = SystemClock.elapsedRealtime();
        timings.callDuration = timings.callEndTime  - timings.callStartTime;
        ImageLoaderLog.logDebug("callFailed statistics: " + timings.toString());
        ImageLoaderLog.logDebug("callfailed: " + ioe);
    }

    @Override
    public void callStart(Call call) {
        if (!ImageLoaderLog.enabled) {
            return;
        }
        // The URL is captured at the start so that it appears in the summary logged at the end.
        timings.url = getCallUrl(call);
        timings.callStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol) {
        if (!ImageLoaderLog.enabled) {
            return;
        }
        timings.protocol = getProtocolName(protocol);
        timings.connectEndTime = SystemClock.elapsedRealtime();
        timings.connectDuration = timings.connectEndTime  - timings.connectStartTime;
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol
            , @Nullable IOException ioe) {
        if (!ImageLoaderLog.enabled) {
            return;
        }
        // Records the protocol and duration of the failed attempt. If OkHttp then tries another
        // route, the next connectStart and connectEnd overwrite these values.
        timings.protocol = getProtocolName(protocol);
        timings.connectEndTime = SystemClock.elapsedRealtime();
        timings.connectDuration = timings.connectEndTime  - timings.connectStartTime;
        ImageLoaderLog.logDebug("connectFailed: " + ioe);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (!ImageLoaderLog.enabled) {
            return;
        }
        timings.connectStartTime = SystemClock.elapsedRealtime();
        // getAddress() is null for an unresolved socket address; hostAddress is then left as it
        // was.
        if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
            timings.hostAddress = inetSocketAddress.getAddress().getHostAddress();
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, @Nullable List<InetAddress> inetAddressList) {
        if (!ImageLoaderLog.enabled) {
            return;
        }
        timings.dnsEndTime = SystemClock.elapsedRealtime();
        timings.dnsDuration = timings.dnsEndTime - timings.dnsStartTime;
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        if (!ImageLoaderLog.enabled) {
            return;
        }
        timings.dnsStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        if (!ImageLoaderLog.enabled) {
            return;
        }
        timings.requestBodyEndTime = SystemClock.elapsedRealtime();
        // These fields change only if OkHttp reports a request body for this call.
        timings.requestBodyDuration = timings.requestBodyEndTime - timings.requestBodyStartTime;
    }

    @Override
    public void requestBodyStart(Call call) {
        if (!ImageLoaderLog.enabled) {
            return;
        }
        timings.requestBodyStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        if (!ImageLoaderLog.enabled) {
            return;
        }
        timings.requestHeadersEndTime = SystemClock.elapsedRealtime();
        timings.requestHeadersDuration = timings.requestHeadersEndTime - timings.requestHeadersStartTime;
        // When connectStart did not run, for example on a reused connection, the address is read
        // from the route of the call's current connection through OkHttp's Internal stream
        // allocation.
        if (timings.hostAddress == null) {
            InetSocketAddress socketAddress = Internal.instance.streamAllocation(call).connection().route().socketAddress();
            if (socketAddress != null && socketAddress.getAddress() != null) {
                timings.hostAddress = socketAddress.getAddress().getHostAddress();
            }
        }
        // The protocol is filled in from the same connection when connectEnd did not supply it.
        if (timings.protocol == null) {
            Protocol protocol = Internal.instance.streamAllocation(call).connection().protocol();
            timings.protocol = getProtocolName(protocol);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        if (!ImageLoaderLog.enabled) {
            return;
        }
        timings.requestHeadersStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        if (!ImageLoaderLog.enabled) {
            return;
        }
        timings.responseBodyEndTime = SystemClock.elapsedRealtime();
        // For example, a responseBodyStart at 2000 and an end at 2080 give a responseBodyDuration
        // of 80 ms.
        timings.responseBodyDuration = timings.responseBodyEndTime  - timings.responseBodyStartTime;

    }

    @Override
    public void responseBodyStart(Call call) {
        if (!ImageLoaderLog.enabled) {
            return;
        }
        timings.responseBodyStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseHeadersEnd(Call call, Response cachedResponse) {
        if (!ImageLoaderLog.enabled) {
            return;
        }
        timings.responseHeadersEndTime = SystemClock.elapsedRealtime();
        timings.responseHeadersDuration = timings.responseHeadersEndTime  - timings.responseHeadersStartTime;
    }

    @Override
    public void responseHeadersStart(Call call) {
        if (!ImageLoaderLog.enabled) {
            return;
        }
        timings.responseHeadersStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        if (!ImageLoaderLog.enabled) {
            return;
        }
        // Secure-connect events occur only for TLS connections, so these fields stay unset for
        // plain HTTP.
        timings.secureConnectEndTime = SystemClock.elapsedRealtime();
        timings.secureConnectDuration = timings.secureConnectEndTime  - timings.secureConnectStartTime;
    }

    @Override
    public void secureConnectStart(Call call) {
        if (!ImageLoaderLog.enabled) {
            return;
        }
        timings.secureConnectStartTime = SystemClock.elapsedRealtime();
    }
}
