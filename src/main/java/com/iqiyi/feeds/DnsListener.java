/*
 * Callback given the list of addresses resolved for an fqdn.
 */
package com.iqiyi.feeds;

import java.net.InetAddress;
import java.util.List;

public interface DnsListener {

    void onDnsResolved(List<InetAddress> addresses, String fqdn);
}
