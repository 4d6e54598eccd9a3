/*
 * Forwards every okhttp call lifecycle event it receives to each listener added through
 * addListener, in the order they were added, so several independent listeners can observe one
 * call. CompositeEventListenerFactory builds one instance per call and fills it before returning
 * it to okhttp. Every override is the same loop over the shared list, with all arguments passed
 * through unchanged, including the nullable ones.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;

import java.io.IOException;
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

public class CompositeEventListener extends EventListener {
    /**
     * Registration order is delivery order. The list is not synchronized, so all adds must happen
     * before events start: adding while an override is looping makes the iterator throw
     * ConcurrentModificationException.
     */
    private List<EventListener> listeners = new ArrayList<>();

    public void addListener(EventListener listener) {
        // Null listeners are dropped here, so the loops never meet a null element; a factory that
        // returns null simply contributes nothing.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void callEnd(Call call) {
        // If a listener throws, the exception leaves the loop and the listeners after it in the
        // list do not receive the event; the same holds for every override below.
        for (EventListener listener : listeners) {
            listener.callEnd(call);
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        for (EventListener listener : listeners) {
            listener.callFailed(call, ioe);
        }
    }

    @Override
    public void callStart(Call call) {
        for (EventListener listener : listeners) {
            listener.callStart(call);
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol) {
        for (EventListener listener : listeners) {
            listener.connectEnd(call, inetSocketAddress, proxy, protocol);
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol, @Nullable IOException ioe) {
        // proxy, protocol and ioe may be null; they reach each listener as given, with no defaults
        // substituted.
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

    @Override
    public void dnsEnd(Call call, String s, @Nullable List<InetAddress> list) {
        for (EventListener listener : listeners) {
            // Each listener receives the same list reference, so a listener that changes the list
            // changes what later listeners see.
            listener.dnsEnd(call, s, list);
        }
    }

    @Override
    public void dnsStart(Call call, String s) {
        for (EventListener listener : listeners) {
            listener.dnsStart(call, s);
        }
    }

    @Override
    public void requestBodyEnd(Call call, long l) {
        for (EventListener listener : listeners) {
            // l is okhttp's byte count for the request body just written; every listener gets the
            // same value.
            listener.requestBodyEnd(call, l);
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
    public void responseBodyEnd(Call call, long l) {
        for (EventListener listener : listeners) {
            listener.responseBodyEnd(call, l);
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
}
