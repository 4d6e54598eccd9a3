package com.iqiyi.feeds;

/**
 * Maps original host to mapped host.
 */
public interface HostMapper {
    String mapHost(String host);
}
