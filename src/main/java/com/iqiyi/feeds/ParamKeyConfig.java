/*
 * Holds the sorted param key names whose values PingbackDeduper joins into a dedup key.
 */
package com.iqiyi.feeds;

import java.util.SortedSet;

/**
 * 提供pingback param去重的key
 */
public class ParamKeyConfig {
    SortedSet<String> keys;

    public SortedSet<String> getKeys() {
        return keys;
    }
}
