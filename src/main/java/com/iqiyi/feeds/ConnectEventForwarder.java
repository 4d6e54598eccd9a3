/*
 * Adapts okhttp events to a ConnectionListener, passing on only connection setup, connection
 * failure and the IPv6-to-IPv4 fallback events and ignoring DNS, TLS, request, response and call
 * events. Each forwarded event replaces the Call with the key from UrlKeys.getCallKey and the
 * Protocol with a name from UrlKeys.getProtocolName, so the delegate works with plain strings.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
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

public class ConnectEventForwarder extends EventListener {
    /**
     * May be null; every forwarding method checks it, so a forwarder without a delegate does
     * nothing.
     */
    private ConnectionListener delegate;

    public ConnectEventForwarder(ConnectionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void dnsStart(Call call, String domainName) {
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (delegate != null) {
            // The key is computed afresh for each event, so start, end and failure of one call
            // share a key only as far as getCallKey returns the same value for that call.
            delegate.onConnectStart(UrlKeys.getCallKey(call), inetSocketAddress, proxy);
        }
    }

    @Override
    public void secureConnectStart(Call call) {

    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {

    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
        if (delegate != null) {
            // connectEnd and connectFailed both pass the protocol as a name rather than the enum;
            // okhttp may report a null protocol, which goes straight to getProtocolName.
            delegate.onConnectEnd(UrlKeys.getCallKey(call), inetSocketAddress, proxy, UrlKeys.getProtocolName(protocol));
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
        if (delegate != null) {
            // The IOException reaches the delegate unchanged; this forwarder does not log or
            // rethrow it.
            delegate.onConnectFailed(UrlKeys.getCallKey(call), inetSocketAddress, proxy, UrlKeys.getProtocolName(protocol), ioe);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {

    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {

    }

    @Override
    public void requestBodyStart(Call call) {

    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {

    }

    @Override
    public void responseHeadersStart(Call call) {

    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {

    }

    @Override
    public void responseBodyStart(Call call) {

    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {

    }

    @Override
    public void callFailed(Call call, IOException ioe) {

    }

    @Override
    public void callEnd(Call call) {

    }

    // The IPv6 fallback events come from an okhttp build that has them; the served okhttp has not.
    public void connectV6FallbackV4(Call call, Inet6Address oldIp, Inet4Address newIp, Exception exception) {
        // The fallback events carry both addresses and the exception that caused the switch, keyed
        // like the connect events.
        if (delegate != null) {
            delegate.onConnectV6FallbackV4(UrlKeys.getCallKey(call), oldIp, newIp, exception);
        }
    }

    public void transferV6FallbackV4(Call call, Inet6Address oldIp, Inet4Address newIp, Exception exception) {
        if (delegate != null) {
            delegate.onTransferV6FallbackV4(UrlKeys.getCallKey(call), oldIp, newIp, exception);
        }
    }
}
