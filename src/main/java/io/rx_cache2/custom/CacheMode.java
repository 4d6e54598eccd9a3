/*
 * Three modes, each naming cache and network in a set order.
 */
package io.rx_cache2.custom;

/**
 * RxCache 的缓存模式
 */
public enum CacheMode {
    CACHE_AND_NET,
    CACHE_OR_NET,
    NET_OR_CACHE

}
