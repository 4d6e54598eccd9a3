/*
 * Keeps in-memory follow states keyed by entity id in two bounded LRU caches: one for followables
 * of type 0, holding up to 1000 entries, and one for type 1, holding up to 500. Writers lock on
 * the class and recreate a cache if it has been set to null. Followables of other types, and null
 * ones, are ignored. getFollowState reads without locking. It returns -100 when the matching cache
 * has no entry for the id. It returns 0 for a null followable, for a type other than 0 or 1, or
 * when the cache is missing.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.network.cache.LRUCache;

import venus.wemedia.Followable;

/**
 * 更新频繁的工具HashMap
 *
 */

public class FollowCache {
    public static LRUCache<Long, Integer> typeZeroCache = new LRUCache<>(1000);
    public static LRUCache<Long, Integer> typeOneCache = new LRUCache<>(500);

    public static void setFollowState(Followable followable, int state) {
        synchronized (FollowCache.class) {
            if (followable == null) {
                return;
            } else if (isTypeZero(followable)) {
                if (typeZeroCache == null) {
                    typeZeroCache = new LRUCache<Long, Integer>(1000);
                }
                typeZeroCache.put(followable.getEntityId(), state);
                return;
            } else if (isTypeOne(followable)) {
                if (typeOneCache == null) {
                    typeOneCache = new LRUCache<Long, Integer>(500);
                }
                typeOneCache.put(followable.getEntityId(), state);
            }
        }
    }

    /**
     * Stores under type 0. Being static synchronized, it shares the class monitor with the
     * synchronized(FollowCache.class) blocks, so all writers here are serialized.
     */
    public static synchronized void putState(long feedId, int state) {
        putStateByType(feedId, 0, state);
    }

    /**
     * Any feedType other than 0 or 1 stores nothing.
     */
    public static synchronized void putStateByType(long feedId, int feedType, int state) {
        if (feedType == 1) {
            if (typeOneCache == null) {
                typeOneCache = new LRUCache<Long, Integer>(500);
            }
            typeOneCache.put(feedId, state);
        } else if (feedType == 0) {
            if (typeZeroCache == null) {
                typeZeroCache = new LRUCache<Long, Integer>(1000);
            }
            typeZeroCache.put(feedId, state);
        }
    }

    /**
     * 1关注,0取消
     *
     * @param followable
     * @param followed
     */
    public static void setFollowed(Followable followable, boolean followed) {
        synchronized (FollowCache.class) {
            if (followable == null) {
                return;
            } else if (isTypeZero(followable)) {
                if (typeZeroCache == null) {
                    typeZeroCache = new LRUCache<Long, Integer>(1000);
                }
                typeZeroCache.put(followable.getEntityId(), followed ? 1 : 0);
                return;
            } else if (isTypeOne(followable)) {
                if (typeOneCache == null) {
                    typeOneCache = new LRUCache<Long, Integer>(500);
                }
                typeOneCache.put(followable.getEntityId(), followed ? 1 : 0);
            }
        }
    }

    public static int getFollowState(Followable followable) {
        long start = System.currentTimeMillis();
        if (followable == null) {
            return 0;
        } else {
            Integer f = 0;
            if (isTypeOne(followable) && typeOneCache != null) {
                f = typeOneCache.get(followable.getEntityId());
            } else if (isTypeZero(followable) && typeZeroCache != null) {
                f = typeZeroCache.get(followable.getEntityId());
            }
            // -100 marks a matching cache with no entry for this id, so callers can tell an
            // unknown state from a stored 0.
            if (f == null){
                f = -100;
            }
            return f;
        }
    }

    /**
     * Clears entries without taking the class lock; the cache objects stay in place, so later
     * writes reuse them.
     */
    public static void clearAll() {
        typeZeroCache.clear();
        typeOneCache.clear();
    }

    /**
     * The type comes from getFollableType; 0 and 1 are the only values this class routes to a
     * cache.
     */
    public static boolean isTypeOne(Followable followable) {
        if (followable == null) {
            return false;
        } else {
            return followable.getFollableType() == 1;
        }
    }

    public static boolean isTypeZero(Followable followable) {
        if (followable == null) {
            return false;
        } else {
            return followable.getFollableType() == 0;
        }
    }
}
