package com.iqiyi.feeds;

import java.net.InetAddress;
import java.util.List;

public abstract class DnsResolver implements HostMapper {

    /**
     * Looks up the addresses for a host.
     */
    public abstract List<InetAddress> lookupAddresses(String hostname);
}
