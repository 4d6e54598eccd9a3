/*
 * Keeps a process-wide map from a feed key to an int index. A non-empty second key other than "0"
 * takes priority over the first key for both reads and writes.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按key缓存序号，优先使用key2
 */
public class FeedIndexCache {

    /**
     * Static and concurrent, so every caller in the process shares the same entries.
     */
    private static Map<String, Integer> cache = new ConcurrentHashMap<>();
    private static boolean enabled = true;

    /**
     * 根据key获取缓存过的序号
     */
    public static int getCachedIndex(String key, String key2) {
        // Recreates the map if it is null before use.
        if (cache == null) {
            cache = new ConcurrentHashMap<>();
        }
        // Example: key2 "0" is skipped even if an entry for "0" exists, so the lookup falls
        // through to key.
        if (!TextUtils.isEmpty(key2) && cache.get(key2) != null && !"0".equals(key2)) {
            return cache.get(key2);
        } else if (!TextUtils.isEmpty(key) && cache.get(key) != null) {
            return cache.get(key);
        }
        // A miss returns 0, which cannot be told apart from a stored index of 0.
        return 0;
    }

    /**
     * 根据key放入index
     */
    public static void putCachedIndex(String key, String key2, int index) {
        if (cache == null) {
            cache = new ConcurrentHashMap<>();
        }
        // Only one entry is written. With key2 "55" and key "a", only "55" is stored, so a later
        // lookup by key "a" with an empty key2 misses.
        if (!TextUtils.isEmpty(key2) && !"0".equals(key2)) {
            cache.put(key2, index);
        } else if (!TextUtils.isEmpty(key)) {
            cache.put(key, index);
        }
    }


}
