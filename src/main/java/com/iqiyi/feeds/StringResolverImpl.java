/*
 * Looks up a string by resource id in a static map shared by all instances, returning null for ids
 * without an entry.
 */
package com.iqiyi.feeds;

import java.util.HashMap;
import java.util.Map;

public class StringResolverImpl implements HostResolver {
    private static final Map<Integer, String> cache = new HashMap<>();

    @Override
    public String resolve(int resId) {
        return cache.get(Integer.valueOf(resId));
    }
}
