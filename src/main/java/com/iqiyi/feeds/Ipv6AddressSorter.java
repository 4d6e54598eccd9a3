/*
 * Reorders a resolved address list in place so that IPv4 or IPv6 addresses come first. The choice
 * depends on the shared Ipv6Config, a network monitor, and per-host connection history supplied
 * through Ipv6HostFilter. The IPv6-first comparator and the monitor exist only when the config was
 * enabled at construction, so sortAddresses checks for them before using them.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.velreren.android.network.share.ipv6.common.IPv6NetworkMonitor;

public class Ipv6AddressSorter {
    private AddressComparator ipv6FirstSorter = null;
    private AddressComparator ipv4FirstSorter = null;
    private Ipv6Config config = null;
    private IPv6NetworkMonitor networkMonitor = null;
    private Ipv6HostFilter hostFilter = null;

    public Ipv6AddressSorter(Context context, Ipv6Config config, Ipv6HostFilter hostFilter) {
        this.config = config;
        this.hostFilter = hostFilter;
        ipv4FirstSorter = new AddressComparator(false);
        if(this.config.isEnabled()) {
            ipv6FirstSorter = new AddressComparator(true);
            networkMonitor = IPv6NetworkMonitor.getInstance(context);
        }
    }

    /**
     * Lists without any IPv6 address are left as they are. A host in the configured domain set
     * gets IPv6 first only on LTE and only while the filter still reports it available; otherwise
     * its order stays unchanged. Every other host, and every host when IPv6 is off, gets IPv4
     * first.
     */
    public void sortAddresses(List<InetAddress> addressList, String hostname) {
        if (Ipv6Utils.containsIpv6(addressList)) {
            if (config.isEnabled() && networkMonitor != null && ipv6FirstSorter != null && hostFilter != null) {
                Set<String> domainList = config.getDomains();
                if (domainList != null && domainList.isEmpty() == false && domainList.contains(hostname)) {
                    if (networkMonitor.isLTENetwork() && hostFilter.isHostAvailable(hostname)) {
                        Collections.sort(addressList, ipv6FirstSorter);
                    }
                } else {
                    Collections.sort(addressList, ipv4FirstSorter);
                }
            } else {
                Collections.sort(addressList, ipv4FirstSorter);
            }
        }
        Ipv6Utils.logAddresses(addressList, hostname, "IPv6AddressList");
    }

    /**
     * Orders only by address family. Collections.sort is stable, so [v6a, v4a, v6b] sorted
     * IPv4-first becomes [v4a, v6a, v6b], and the two IPv6 entries keep their resolver order.
     */
    static class AddressComparator implements Comparator {
        private boolean isIpv6First = false;
        public AddressComparator(boolean isIpv6First) {
            this.isIpv6First = isIpv6First;
        }
        public int compareAddresses(InetAddress host1, InetAddress host2) {
            if (host1 instanceof Inet4Address && host2 instanceof Inet6Address) {
                return isIpv6First ? 1 : -1;
            }
            if (host1 instanceof Inet6Address && host2 instanceof Inet4Address) {
                return isIpv6First ? -1 : 1;
            }
            return 0;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareAddresses((InetAddress) o1, (InetAddress)o2);
        }
    }
}
