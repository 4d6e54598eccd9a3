/*
 * Reports a cache entry's URI and whether writing it succeeded.
 */
package com.iqiyi.feeds;

public class CacheWriteEvent {
    public String cacheUri;
    public boolean success;

    public CacheWriteEvent(String cacheUri,boolean success) {
        this.cacheUri = cacheUri;
        this.success = success;
    }
}
