/*
 * Hooks for DNS and connection stages: DNS failure and fallback failure with the IPv6 and IPv4
 * addresses involved, then connecting, connected with its protocol, and connect failure with its
 * IOException.
 */
package com.iqiyi.feeds;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.Proxy;

public interface NetworkEventListener {

    void onDnsFallbackFailed(String host, Inet6Address ipv6, Inet4Address ipv4, Exception ex);

    void onDnsFailed(String host, Inet6Address ipv6, Inet4Address ipv4, Exception ex);

    void onConnecting(String host, InetSocketAddress address, Proxy proxy);

    void onConnected(String host, InetSocketAddress address, Proxy proxy, String protocol);

    void onConnectFailed(String host, InetSocketAddress address, Proxy proxy, String protocol, IOException ex);
}
