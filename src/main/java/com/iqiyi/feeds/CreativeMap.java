/*
 * Wraps a LinkedHashMap of creatives so iteration follows insertion order. The getter hands out
 * that same map.
 */
package com.iqiyi.feeds;

import java.util.LinkedHashMap;

public final class CreativeMap {
    private final LinkedHashMap<String, AdCreative> creatives;

    CreativeMap(LinkedHashMap<String, AdCreative> creatives) {
        this.creatives = creatives;
    }

    public LinkedHashMap<String, AdCreative> getCreatives() {
        return creatives;
    }
}
