/*
 * Maps a string through resolve, which returns it unchanged unless overridden; resolveCached
 * memoizes each result in cache when cacheEnabled is set, even when the result equals the input.
 */
package com.iqiyi.feeds;

import java.util.Map;

/**
 * Resolves strings, optionally caching the results.
 */
public class CachingResolver {

    private Map<String, String> cache;

    private boolean cacheEnabled;

    public final String resolveCached(String url) {
        if (cacheEnabled && cache.containsKey(url)) {
            return cache.get(url);
        }

        String newUrl = resolve(url);

        if (cacheEnabled) {
            cache.put(url, newUrl);
        }

        return newUrl;
    }

    public String resolve(String url) {
        return url;
    }
}
