/*
 * Emptiness checks that treat null as empty, with alias names that all route to the two isEmpty
 * overloads, plus a JSON rendering of a collection through fastjson.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSON;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe checks on collections and maps.
 */
public class NullSafeCollections {

    public static boolean isEmpty(Collection<?> collection) {
        // Null short-circuits the check, so isEmpty is never called on a null reference.
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        // The negation of isEmpty, so null gives false.
        return !isEmpty(collection);
    }

    public static boolean isListEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return isEmpty(map);
    }

    /** The collection as a JSON array text; "" for a null or empty one. */
    public static String toJson(Collection<?> collection) {
        return isEmpty(collection) ? "" : JSON.toJSONString(collection);
    }
}
