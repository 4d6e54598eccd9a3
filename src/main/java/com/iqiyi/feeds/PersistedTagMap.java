/*
 * Pairs a concurrent map from string keys to lists of longs with a SharedPrefsLoader that opens
 * the preferences file named "PersistedMap" plus the given name in the background.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class PersistedTagMap {

    private final Map<String, List<Long>> timestamps = new ConcurrentHashMap<String, List<Long>>();

    private final SharedPrefsLoader loader;

    PersistedTagMap(Context context, String name) {
        String loaderName = "PersistedMap".concat(name);
        this.loader = new SharedPrefsLoader(context, loaderName);
    }

}
