/*
 * Forwards okhttp's connect start, end and failure events to an Ipv6ConnectListener it owns, and
 * lets that listener's per-host record answer isHostAvailable. One object thus serves as both a
 * client's event listener and a host filter.
 */
package com.iqiyi.feeds;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;

/**
 * okhttp EventListener that hands connect outcomes to an Ipv6ConnectListener, whose per-host IPv6
 * statistics also answer isHostAvailable.
 */
public class OkHttpIpv6EventListener extends EventListener implements Ipv6HostFilter {
    private final Ipv6ConnectListener connectListener;

    public OkHttpIpv6EventListener(double failRate, Ipv6ErrorListener listener) {
        connectListener = new Ipv6ConnectListener(failRate, listener);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress address, Proxy proxy) {
        // Events are keyed by the request URL's host, not by the address being connected to.
        connectListener.onConnecting(call.request().url().host(), address, proxy);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol) {
        // String.valueOf turns a null protocol into the text "null".
        connectListener.onConnected(call.request().url().host(), address, proxy, String.valueOf(protocol));
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol, IOException ioe) {
        connectListener.onConnectFailed(call.request().url().host(), address, proxy, String.valueOf(protocol), ioe);
    }

    @Override
    public boolean isHostAvailable(String hostname) {
        return connectListener.isHostAvailable(hostname);
    }
}
