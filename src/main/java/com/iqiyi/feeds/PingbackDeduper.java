/*
 * Remembers which param maps have been seen by joining the values of the configured keys into one
 * string held in a set. A map that yields no key is never marked and never reported as seen. A
 * null config or null key set gives that result for every map.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PingbackDeduper {
    Set<String> seenKeys = new HashSet<>();
    ParamKeyConfig keyConfig = null;

    public PingbackDeduper(ParamKeyConfig keyConfig) {
        this.keyConfig = keyConfig;
    }

    private String buildKey(Map<String, String> params) {
        if (keyConfig == null || keyConfig.getKeys() == null) return "";
        String key = "";
        if (params == null) return "";

        StringBuilder builder = new StringBuilder();
        // Keys are read in SortedSet order, and empty or absent values are skipped. With keys {a,
        // b} and params a=1, b=2 the key is 1_|_2_|_, and with only b=2 it is 2_|_.
        for (String k : keyConfig.getKeys()) {
            String v = params.get(k);
            if (!TextUtils.isEmpty(v)) {
                builder.append(v);
                builder.append("_|_");
            }
        }
        key = builder.toString();
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return key;
    }

    public void markSeen(Map<String, String> params) {
        String seenKey = buildKey(params);
        if (TextUtils.isEmpty(seenKey)) return;
        seenKeys.add(seenKey);
    }

    public boolean isSeen(Map<String, String> params) {
        String seenKey = buildKey(params);
        if (TextUtils.isEmpty(seenKey)) return false;
        return seenKeys.contains(seenKey);
    }
}
