/*
 * String key-value store in which the IPv6 config keeps its saved JSON.
 */
package com.iqiyi.feeds;

public interface KeyValueStorage {
    String get(String key);
    void put(String key, String value);
}
