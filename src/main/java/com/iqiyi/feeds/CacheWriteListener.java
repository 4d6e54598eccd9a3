/*
 * Forwards image cache callbacks to the app event bus. Only write success and write failure do
 * anything: each posts a CacheWriteEvent with the entry key's URI string and the matching success
 * flag, and every other callback is empty. The single shared instance is created by the JVM when
 * SingletonHolder is first accessed.
 */
package com.iqiyi.feeds;

import com.facebook.cache.common.CacheEvent;
import com.facebook.cache.common.CacheEventListener;

public class CacheWriteListener implements CacheEventListener{

    CacheWriteListener() {

    }

    public static CacheWriteListener getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void onHit(CacheEvent cacheEvent) {

    }

    @Override
    public void onMiss(CacheEvent cacheEvent) {

    }

    @Override
    public void onWriteAttempt(CacheEvent cacheEvent) {

    }

    @Override
    public void onWriteSuccess(CacheEvent cacheEvent) {
        CacheWriteEvent event = new CacheWriteEvent(cacheEvent.getCacheKey().getUriString(),true);
        EventBus.post(event);
    }

    @Override
    public void onReadException(CacheEvent cacheEvent) {

    }

    @Override
    public void onWriteException(CacheEvent cacheEvent) {
        CacheWriteEvent event = new CacheWriteEvent(cacheEvent.getCacheKey().getUriString(),false);
        EventBus.post(event);

    }

    @Override
    public void onEviction(CacheEvent cacheEvent) {

    }

    @Override
    public void onCleared() {

    }

    static final class SingletonHolder {
        static final CacheWriteListener INSTANCE = new CacheWriteListener();
    }
}
