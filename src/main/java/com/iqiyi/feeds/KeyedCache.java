/*
 * Keeps a HashMap from key to node alongside BaseMap's own storage, so get and containsKey are
 * hash lookups. putIfAbsent and remove update both structures together.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

/**
 * Map that also indexes its nodes by key in a HashMap for direct lookup.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class KeyedCache<K, V> extends BaseMap<K, V> {
    private HashMap<K, MapNode<K, V>> entries = new HashMap<>();

    @Override
    protected MapNode<K, V> get(K key) {
        return entries.get(key);
    }

    @Override
    public V putIfAbsent(@NonNull K key, @NonNull V value) {
        MapNode<K, V> lookup = get(key);

        if (lookup != null) {
            return lookup.value;
        }

        // Indexes the node returned by put. A null return means the value was inserted, while an
        // existing key returns its current value unchanged.
        entries.put(key, put(key, value));
        return null;
    }

    @Override
    public V remove(@NonNull K key) {
        V val = super.remove(key);

        entries.remove(key);
        return val;
    }

    public boolean containsKey(K key) {
        return entries.containsKey(key);
    }

    public Map.Entry<K, V> findEntry(K key) {
        if (containsKey(key)) {
            // Returns the node's previous link, not the node for key itself, and null when key is
            // absent.
            return entries.get(key).previous;
        }
        return null;
    }
}
