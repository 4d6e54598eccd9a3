/*
 * Callback that receives the resolved addresses for a looked-up domain.
 */
package com.iqiyi.feeds;

import java.net.InetAddress;
import java.util.List;

public interface DnsLookupListener {

    void onDnsResolved(List<InetAddress> addrs, String domain);
}
