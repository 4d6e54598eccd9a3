package com.iqiyi.datasource.network.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map of at most maxSize entries; a put past the limit drops the least recently used entry.
 */
public class LRUCache<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public LRUCache(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
