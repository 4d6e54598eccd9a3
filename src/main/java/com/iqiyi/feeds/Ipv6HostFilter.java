/*
 * Tells whether a host should still get IPv6-first address ordering.
 */
package com.iqiyi.feeds;

public interface Ipv6HostFilter {
    boolean isHostAvailable(String hostname);
}
