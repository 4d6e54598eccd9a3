package com.iqiyi.feeds;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.Proxy;

public interface ConnectionListener {
    /**
     * Connect to remote host
     *
     * @param key key of the request
     * @param inetSocketAddress data struct of remote host
     * @param proxy proxy or not
     */
    void onConnectStart(String key, InetSocketAddress inetSocketAddress, Proxy proxy);

    /**
     * Connected to remote host
     *
     * @param key key of the request
     * @param inetSocketAddress inetSocketAddress
     * @param proxy proxy or not
     */
    void onConnectEnd(String key, InetSocketAddress inetSocketAddress, Proxy proxy, String protocol);

    /**
     * Connect failed
     *
     * @param key key of the request
     * @param inetSocketAddress inetSocketAddress
     * @param proxy proxy or not
     * @param ioe   exception of the failure
     */
    void onConnectFailed(String key, InetSocketAddress inetSocketAddress, Proxy proxy, String protocol, IOException ioe);

    /**
     * IPV6 connect failed and fallback to IPV4
     *
     * @param key key of the request
     * @param oldIp            original IPV6 address
     * @param newIp            fallback IPV4 address
     * @param e                exception cause fallback
     */
    void onConnectV6FallbackV4(String key, Inet6Address oldIp, Inet4Address newIp, Exception e);

    /**
     * IPV6 transfer failed and fallback to IPV4
     *
     * @param key key of the request
     * @param oldIp            original IPV6 address
     * @param newIp            fallback IPV4 address
     * @param e                exception cause fallback
     */
    void onTransferV6FallbackV4(String key, Inet6Address oldIp, Inet4Address newIp, Exception e);
}
