/*
 * Receives IPv6 error reports: a message, the cause, an error group and a custom tag.
 */
package com.iqiyi.feeds;

public interface Ipv6ErrorListener {
    void reportError(String message, Throwable throwable, String errorGroup, String customInfo);
}
