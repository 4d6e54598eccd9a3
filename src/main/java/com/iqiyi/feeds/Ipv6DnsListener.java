/*
 * Listener-based counterpart of Ipv6Dns. After DNS resolution it reorders the address list in
 * place through Ipv6AddressSorter, using an Ipv6ConnectListener as the host filter. That connect
 * listener gathers history only when it is also wired, through getConnectListener, to receive
 * connection events.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.net.InetAddress;
import java.util.List;

public class Ipv6DnsListener implements DnsListener {

    private Ipv6Config config = null;
    private Ipv6ConnectListener connectListener = null;
    private Ipv6AddressSorter addressSorter = null;

    /**
     * With null storage and fetcher, Ipv6Config builds its defaults. With no error listener,
     * errors are only logged.
     */
    public Ipv6DnsListener(Context context) {
        this(context, null, null, null);
    }

    public Ipv6DnsListener(Context context, KeyValueStorage storage, ConfigFetcher fetcher, Ipv6ErrorListener listener) {
        Ipv6Config.Builder builder = new Ipv6Config.Builder()
                .setStorage(storage)
                .setFetcher(fetcher)
                .setContext(context);
        Ipv6Config.getInstance().init(builder);
        config = Ipv6Config.getInstance();
        connectListener = new Ipv6ConnectListener(config.getFailRate(), listener);
        addressSorter = new Ipv6AddressSorter(context, config, connectListener);
        Ipv6Log.log("QYIPv6Manager", "IPv6 enable = " + config.isEnabled());
    }

    public Ipv6ConnectListener getConnectListener() {
        return connectListener;
    }

    @Override
    public void onDnsResolved(List<InetAddress> addressList, String hostname) {
        addressSorter.sortAddresses(addressList, hostname);
    }

    public int getTimeout() {
        return config.getTimeout();
    }

    public void fetchConfig() {
        config.fetchConfig();
    }
}
