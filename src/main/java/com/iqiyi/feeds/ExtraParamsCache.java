/*
 * Keeps per-URL parameter maps in two static maps, one for card entities and one for JSON objects,
 * and merges each new batch into what is already stored for that URL. Each stored entry remembers
 * the type it was filled for, and a batch of a different type wipes the old values before the new
 * ones go in. It also holds one lazily created ExtraParamsManager.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import venus.CardEntity;
import venus.ad.ExtraParamsManager;

public class ExtraParamsCache {

    public static HashMap<String, CacheEntry<? extends CardEntity>>
            cardCache = new HashMap<>();
    public static HashMap<String, CacheEntry<JSONObject>> jsonCache
            = new HashMap<>();

    static ExtraParamsManager manager;

    /**
     * Returns the merged map for url, or null when nothing is stored and maps is null. A null maps
     * leaves the cache untouched and returns what is already there. Example: stored type 1 {a:x},
     * then type 1 {b:y} gives {a:x, b:y}; a later call with type 2 {c:z} clears the entry and
     * gives {c:z}.
     */
    public static <T> Map<String, T> mergeCardCache(int type, String url, Map<String, T> maps) {
        CacheEntry<T> entry = (CacheEntry<T>) cardCache.get(url);

        if (maps != null) {
            if (entry == null) {
                // A fresh entry starts at type -1, so for any other type it takes the caller's map
                // object itself as its values, and later merges write into that same map.
                entry = new CacheEntry<>();
                if (entry.type != type) {
                    entry.type = type;
                    entry.values = maps;
                }
                cardCache.put(url, (CacheEntry<? extends CardEntity>) entry);
            } else {
                if (entry.values == null)
                    entry.values = new HashMap<>();
                if (entry.type != type) {
                    entry.type = type;
                    entry.values.clear();
                }
                entry.values.putAll(maps);
            }
        }

        return entry == null ? null : entry.values;
    }

    /**
     * Created once with the first context passed in; later calls get the same instance whatever
     * context they pass.
     */
    public static ExtraParamsManager getExtraParamsManager(Context applicationContext) {
        if(manager == null){
            manager = new ExtraParamsManager(applicationContext);
        }
        return manager;
    }

    /**
     * Follows the same merge rules as mergeCardCache, applied to jsonCache.
     */
    public static Map<String, JSONObject> mergeJsonCache(int type, String url, Map<String, JSONObject> maps) {
        CacheEntry<JSONObject> entry = jsonCache.get(url);

        if (maps != null) {
            if (entry == null) {
                entry = new CacheEntry<>();
                if (entry.type != type) {
                    entry.type = type;
                    entry.values = maps;
                }
                jsonCache.put(url, entry);
            } else {
                if (entry.values == null)
                    entry.values = new HashMap<>();
                if (entry.type != type) {
                    entry.type = type;
                    entry.values.clear();
                }
                entry.values.putAll(maps);
            }
        }

        return entry == null ? null : entry.values;
    }


    /**
     * values may stay null until the first merge fills it.
     */
    static class CacheEntry<T> {
        // 类型改变时清空已缓存的参数
        int type = -1;
        Map<String, T> values;
    }

}
