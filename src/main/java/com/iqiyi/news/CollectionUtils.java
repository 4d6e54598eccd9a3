/*
 * Reports a collection as empty when it is null or holds no elements.
 */
package com.iqiyi.news;

import java.util.Collection;

/**
 * Null-safe collection checks.
 */
public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
