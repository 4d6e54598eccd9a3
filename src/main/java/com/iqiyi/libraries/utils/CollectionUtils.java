/*
 * Null-safe emptiness checks: a null collection or map counts as empty, so callers need no
 * separate null test.
 */
package com.iqiyi.libraries.utils;

import java.util.Collection;
import java.util.Map;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
