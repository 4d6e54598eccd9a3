package com.iqiyi.feeds;

import android.util.LruCache;

/**
 * A cache holding at most capacity entries, evicting the least recently used. Subclasses hear of
 * each entry that leaves (evicted, removed or replaced) through onEntryRemoved.
 */
public class LimitedCache<K, V> extends LruCache<K, V> {

    public LimitedCache(int capacity) {
        super(capacity);
    }

    @Override
    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
        onEntryRemoved(evicted, key, oldValue, newValue);
    }

    protected void onEntryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }
}
