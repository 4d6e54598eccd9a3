/*
 * Exposes a BaseAnimation store, with a nested transformer that maps a value and a scale to V.
 */
package com.iqiyi.feeds;

public interface Resolver<T, V> {
    public static interface ValueTransformer<V> {
        V transform(Object value, float scale);
    }

    BaseAnimation<T, V> getStore();
}
