/*
 * OkHttp Dns that resolves with the system resolver, then reorders the result through
 * Ipv6AddressSorter. Construction initializes the shared Ipv6Config and builds an event listener
 * whose connection history feeds the sorter. The listener from getEventListener needs to receive
 * the client's events for that history to build up.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;
import okhttp3.EventListener;

public class Ipv6Dns implements Dns {
    private Ipv6Config config = null;
    private Ipv6AddressSorter addressSorter = null;
    private EventListener eventListener = null;

    public Ipv6Dns(Context context, KeyValueStorage storage, ConfigFetcher fetcher, Ipv6ErrorListener listener) {
        Ipv6Config.Builder builder = new Ipv6Config.Builder()
                .setStorage(storage)
                .setFetcher(fetcher)
                .setContext(context);
        Ipv6Config.getInstance().init(builder);
        config = Ipv6Config.getInstance();
        eventListener = new OkHttpIpv6EventListener(config.getFailRate(), listener);
        // The cast throws ClassCastException unless OkHttpIpv6EventListener implements
        // Ipv6HostFilter.
        addressSorter = new Ipv6AddressSorter(context, config, (Ipv6HostFilter) eventListener);
        Ipv6Log.log("OkHttpIPv6Manager", "IPv6 enable = " + config.isEnabled());
    }

    public static void setDebug(boolean debug) {
        Ipv6Log.enabled = debug;
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public int getTimeout() {
        return config.getTimeout();
    }

    public void fetchConfig() {
        config.fetchConfig();
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<InetAddress> addressList = Dns.SYSTEM.lookup(hostname);
        addressSorter.sortAddresses(addressList, hostname);
        return addressList;
    }
}
