/*
 * Derives a string key for a request from its RequestInfo.
 */
package com.iqiyi.feeds;

public interface KeyProvider {
    String provideKey(RequestInfo requestInfo);
}
