/*
 * OkHttp DNS resolver that first asks a configured host mapper for addresses and falls back to the
 * system resolver when the mapper yields nothing. A DnsResolver mapper supplies a whole address
 * list, while any other mapper supplies a single IP string. Only system lookups are reported to
 * the listener.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * DNS实现，兼容域名劫持
 */
public class HijackAwareDns implements Dns {
    private static Object hashSeed = new Object();
    private HostMapper resolver;
    private DnsLookupListener listener;

    public void setResolver(HostMapper resolver) {
        this.resolver = resolver;
    }

    public void setListener(DnsLookupListener listener) {
        this.listener = listener;
    }

    /**
     * All instances are equal to each other and share the static seed's hash, which keeps hashCode
     * consistent with equals.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof HijackAwareDns;
    }

    @Override
    public int hashCode() {
        return hashSeed.hashCode();
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (resolver != null) {
            if (resolver instanceof DnsResolver) {
                final List<InetAddress> addresses = ((DnsResolver) resolver).lookupAddresses(hostname);
                if (addresses != null && !addresses.isEmpty()) {
                    return addresses;
                }
            } else {
                String ip = resolver.mapHost(hostname);
                //由内部IP解析器作主要解析，系统DNS作兜底
                if (!TextUtils.isEmpty(ip)) {
                    List<InetAddress> address = new ArrayList<>();
                    address.add(InetAddress.getByName(ip));
                    return address;
                }
            }
        }

        // Reached when no mapper is set or the mapper returned nothing. Mapper results return
        // early and never reach the listener.
        final List<InetAddress> addresses = SYSTEM.lookup(hostname);
        if (null != listener) {
            listener.onDnsResolved(addresses, hostname);
        }
        return addresses;
    }
}
