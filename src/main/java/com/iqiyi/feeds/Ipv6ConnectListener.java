/*
 * Receives connection events and keeps IPv6 connect outcomes in Ipv6HostStats. As an
 * Ipv6HostFilter it lets the address sorter stop IPv6-first ordering for hosts whose IPv6 fail
 * rate exceeds the threshold. Fallbacks and IPv6 connect failures go to the optional
 * Ipv6ErrorListener with group ipv6 and a distinct custom tag, and each of these events is also
 * logged.
 */
package com.iqiyi.feeds;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.Proxy;

public class Ipv6ConnectListener implements NetworkEventListener, Ipv6HostFilter {
    Ipv6HostStats statistics = null;
    Ipv6ErrorListener listener = null;

    /**
     * failRate is read once here; a threshold outside 0 to 1 leaves Ipv6HostStats at 0.
     */
    public Ipv6ConnectListener(double failRate, Ipv6ErrorListener listener) {
        statistics = new Ipv6HostStats(failRate);
        this.listener = listener;
    }

    @Override
    public void onDnsFailed(String hostname, Inet6Address source, Inet4Address dest, Exception reason) {
        String msg = "QYNetworkAdapter connect fallback from " + source + " to " + dest;
        if(listener != null) {
            listener.reportError(msg, reason, "ipv6", "IPV6_connectV6FallbackV4");
        }
        Ipv6Log.log("QYIPv6ConnectListener", msg);
    }

    @Override
    public void onConnecting(String hostName, InetSocketAddress address, Proxy proxy) {
    }

    /**
     * recordResult ignores IPv4 addresses, so only IPv6 successes are counted.
     */
    @Override
    public void onConnected(String hostName, InetSocketAddress address, Proxy proxy, String tag) {
        statistics.recordResult(address, true);
        Ipv6Log.log("QYIPv6ConnectListener", "QYNetworkAdapter success to connect to " + address.getAddress());

    }

    /**
     * Failures of any address family are logged, but only IPv6 ones are counted and reported.
     */
    @Override
    public void onConnectFailed(String hostName, InetSocketAddress address, Proxy proxy, String tag, IOException exception) {
        statistics.recordResult(address, false);
        String msg = "QYNetworkAdapter failed to connect to " + address.getAddress();
        if(listener != null && Ipv6Utils.isIpv6Address(address)) {
            listener.reportError(msg, exception, "ipv6", "IPV6_connectFailed");
        }
        Ipv6Log.log("QYIPv6ConnectListener", msg);
    }

    /**
     * Delegates to the stats, so a host never seen over IPv6 counts as available.
     */
    @Override
    public boolean isHostAvailable(String hostname) {
        return statistics.isHostAvailable(hostname);
    }

    @Override
    public void onDnsFallbackFailed(String hostname, Inet6Address source, Inet4Address dest, Exception reason) {
        String msg = "QYNetworkAdapter transfer fallback from " + source + " to " + dest;
        if(listener != null) {
            listener.reportError(msg, reason, "ipv6", "IPV6_transferV6FallbackV4");
        }
        Ipv6Log.log("QYIPv6ConnectListener", msg);
    }
}
