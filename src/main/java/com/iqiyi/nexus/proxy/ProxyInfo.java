/*
 * Holds one proxy's type, host, port and credentials and turns them into the SocketFactory that
 * matches the type. The HTTP and SOCKS factories receive this object itself, and the getters
 * expose host, port, username and password.
 */
package com.iqiyi.nexus.proxy;

import com.iqiyi.feeds.HttpSocketFactory;
import com.iqiyi.feeds.RoundRobinSocketFactory;
import com.iqiyi.feeds.Socks4SocketFactory;
import com.iqiyi.feeds.Socks5SocketFactory;

import javax.net.SocketFactory;

/**
 * 代理配置，根据代理类型提供对应的SocketFactory
 */
public class ProxyInfo {
    private ProxyType proxyType;

    private String host;

    private int port;

    private String username;

    private String password;

    public ProxyInfo(ProxyType proxyType, String host, int port, String username, String password) {
        this.proxyType = proxyType;
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    /**
     * Describes a direct connection: type NONE, null host and credentials, and port 0.
     * getSocketFactory then returns the round-robin factory, and none of these fields are passed
     * on.
     */
    public static ProxyInfo noProxy() {
        return new ProxyInfo(ProxyType.NONE, null, 0, null, null);
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Compares proxyType with each constant in turn and builds a new factory on every call. A null
     * proxyType matches no branch, so the method returns null.
     */
    public SocketFactory getSocketFactory() {
        if (proxyType == ProxyType.NONE) {
            return new RoundRobinSocketFactory();
        } else if (proxyType == ProxyType.HTTP) {
            return new HttpSocketFactory(this);
        } else if (proxyType == ProxyType.SOCKS4) {
            return new Socks4SocketFactory(this);
        } else if (proxyType == ProxyType.SOCKS5) {
            return new Socks5SocketFactory(this);
        } else {
            return null;
        }
    }

    public enum ProxyType {
        NONE,
        HTTP,
        SOCKS4,
        SOCKS5,
    }
}
