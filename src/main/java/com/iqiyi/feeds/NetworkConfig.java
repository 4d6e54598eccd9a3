package com.iqiyi.feeds;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * The network set-up of the pay and wallet pages, applied by {@link FeedsSdk#init}: the IPv6
 * manager orders each host's resolved addresses, the connect listener hears every connection,
 * the timeout is the connect timeout of requests that set none.
 */
public class NetworkConfig implements InitConfig {
    private static volatile NetworkConfig active;

    private Ipv6DnsListener ipv6Manager;
    private boolean ipv6Enabled;
    private NetworkEventListener connectListener;
    private int timeout;
    private int retryCount;

    private NetworkConfig() {
    }

    public static class Builder {
        public NetworkConfig build() {
            return new NetworkConfig();
        }
    }

    /** The options an HttpStackFactory builds its stack with. */
    public static class NetworkOptions {
    }

    /** The config that init applied last, or null. */
    static NetworkConfig active() {
        return active;
    }

    public NetworkConfig setIpv6Manager(Ipv6DnsListener ipv6Manager) {
        this.ipv6Manager = ipv6Manager;
        return this;
    }

    public NetworkConfig setIpv6Enabled(boolean ipv6Enabled) {
        this.ipv6Enabled = ipv6Enabled;
        return this;
    }

    public NetworkConfig setConnectListener(NetworkEventListener connectListener) {
        this.connectListener = connectListener;
        return this;
    }

    public NetworkConfig setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /** The executor needs no context of its own. */
    public NetworkConfig setContext(Context context) {
        return this;
    }

    @Override
    public NetworkConfig setRetryCount(int count) {
        this.retryCount = count;
        return this;
    }

    @Override
    public NetworkConfig setListener(NetworkEventListener listener) {
        this.connectListener = listener;
        return this;
    }

    /** The executor writes no debug output of its own. */
    @Override
    public NetworkConfig setDebug(boolean isDebug) {
        return this;
    }

    @Override
    public void init(Context context) {
        active = this;
    }

    /** Sets a request's client up: the ordered DNS, the connect listener, the default timeout. */
    void apply(OkHttpClient.Builder client, boolean hasConnectTimeout) {
        if (timeout > 0 && !hasConnectTimeout) {
            client.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        }
        client.retryOnConnectionFailure(retryCount > 0);
        if (ipv6Enabled && ipv6Manager != null) {
            final Ipv6DnsListener manager = ipv6Manager;
            client.dns(new Dns() {
                @Override
                public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                    List<InetAddress> addresses = new ArrayList<>(Dns.SYSTEM.lookup(hostname));
                    manager.onDnsResolved(addresses, hostname);
                    return addresses;
                }
            });
        }
        final NetworkEventListener listener = connectListener;
        if (listener != null) {
            client.eventListener(new EventListener() {
                @Override
                public void connectStart(Call call, InetSocketAddress address, Proxy proxy) {
                    listener.onConnecting(call.request().url().host(), address, proxy);
                }

                @Override
                public void connectEnd(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol) {
                    listener.onConnected(call.request().url().host(), address, proxy, protocol == null ? "" : protocol.toString());
                }

                @Override
                public void connectFailed(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol, IOException ioe) {
                    listener.onConnectFailed(call.request().url().host(), address, proxy, protocol == null ? "" : protocol.toString(), ioe);
                }
            });
        }
    }
}
