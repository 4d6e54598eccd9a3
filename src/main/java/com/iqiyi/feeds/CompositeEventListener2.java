/*
 * Fans each okhttp call event out to a list of listeners, the first of which is always its own
 * MetricsEventListener, so every call gets a TraceRecord whatever else is attached. Further
 * listeners, such as those CompositeEventListenerFactory2 creates, join through addListener. Each
 * override loops over the list in insertion order and passes its arguments through unchanged.
 * Callers read the timings back with getStatistics.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A {@link EventListener} that forwards event calls to a number of listeners.
 */
public class CompositeEventListener2 extends EventListener {
    /**
     * Dispatch order is insertion order; the metrics listener sits at index 0 because the
     * constructor adds it before any other.
     */
    private ArrayList<EventListener> listeners;
    /**
     * Kept separately from the list so getStatistics can reach its TraceRecord without searching.
     */
    private MetricsEventListener statistics;

    /**
     * Each instance starts with a fresh MetricsEventListener, so its TraceRecord holds only the
     * events this instance receives; the factory creates one per call.
     */
    public CompositeEventListener2(Call call) {
        statistics = new MetricsEventListener();
        listeners = new ArrayList<>();

        listeners.add(statistics);
    }

    /**
     * Returns the same TraceRecord the metrics listener keeps updating, so values read mid-call
     * can change afterwards; statistics is set in the constructor, so null is not returned here.
     */
    public TraceRecord getStatistics() {
        return statistics != null ? statistics.getMetrics() : null;
    }

    /**
     * Null is dropped so the loops need no null checks; duplicates are kept and would get each
     * event twice.
     */
    public void addListener(EventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void callEnd(Call call) {
        // Each event walks the list in order; if a listener throws, the exception leaves the loop
        // and later listeners do not see that event.
        for (EventListener listener : listeners) {
            listener.callEnd(call);
        }
    }

    @Override
    public void callFailed(Call call, IOException exception) {
        for (EventListener listener : listeners) {
            listener.callFailed(call, exception);
        }
    }

    @Override
    public void callStart(Call call) {
        for (EventListener listener : listeners) {
            listener.callStart(call);
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy,
                           @Nullable Protocol protocol) {
        // Proxy and protocol may be null and are passed on as given; each listener handles that
        // itself.
        for (EventListener listener : listeners) {
            listener.connectEnd(call, inetSocketAddress, proxy, protocol);
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy,
                              @Nullable Protocol protocol, @Nullable IOException ioe) {
        for (EventListener listener : listeners) {
            listener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        for (EventListener listener : listeners) {
            listener.connectStart(call, inetSocketAddress, proxy);
        }
    }

    /**
     * The IPv6-to-IPv4 fallback hooks are forwarded the same way, carrying the old address, the
     * new one and the causing exception.
     */
    @Override
    public void connectV6FallbackV4(Call call, Inet6Address oldIp, Inet4Address newIp, Exception e) {
        for (EventListener listener : listeners) {
            listener.connectV6FallbackV4(call, oldIp, newIp, e);
        }
    }

    @Override
    public void dnsEnd(Call call, String string, @Nullable List<InetAddress> inetAddressList) {
        for (EventListener listener : listeners) {
            // The address list may be null and reaches every listener unchanged.
            listener.dnsEnd(call, string, inetAddressList);
        }
    }

    @Override
    public void dnsStart(Call call, String string) {
        for (EventListener listener : listeners) {
            listener.dnsStart(call, string);
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        for (EventListener listener : listeners) {
            listener.requestBodyEnd(call, byteCount);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        for (EventListener listener : listeners) {
            listener.requestBodyStart(call);
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        for (EventListener listener : listeners) {
            listener.requestHeadersEnd(call, request);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        for (EventListener listener : listeners) {
            listener.requestHeadersStart(call);
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        for (EventListener listener : listeners) {
            listener.responseBodyEnd(call, byteCount);
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        for (EventListener listener : listeners) {
            listener.responseBodyStart(call);
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        for (EventListener listener : listeners) {
            listener.responseHeadersEnd(call, response);
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        for (EventListener listener : listeners) {
            listener.responseHeadersStart(call);
        }
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        for (EventListener listener : listeners) {
            listener.secureConnectEnd(call, handshake);
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        for (EventListener listener : listeners) {
            listener.secureConnectStart(call);
        }
    }

    @Override
    public void transferV6FallbackV4(Call call, Inet6Address oldIp, Inet4Address newIp, Exception e) {
        for (EventListener listener : listeners) {
            listener.transferV6FallbackV4(call, oldIp, newIp, e);
        }
    }
}
