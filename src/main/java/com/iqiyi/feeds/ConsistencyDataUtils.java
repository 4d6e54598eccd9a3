/*
 * Reads a value for a key from the process-wide ConsistencyStore.instance while holding that key's
 * ReentrantReadWriteLock write lock, so reads of the same key are serialized. If no store has been
 * installed, it creates one that reports itself as a fallback and installs it. Each lock lives in
 * a map together with a use count: getLock increments the count and releaseLock decrements it,
 * dropping both entries when the count reaches zero. This way the maps hold only keys that are in
 * use. Both maps change only inside synchronized (locks).
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ConsistencyDataUtils {
    /**
     * Maps each key to its lock while at least one caller is between getLock and releaseLock for
     * that key.
     */
    private static ConcurrentMap<String, ReentrantReadWriteLock> locks = new ConcurrentHashMap<String, ReentrantReadWriteLock>();
    // Number of callers currently using each key's lock; guarded by synchronized (locks).
    private static Map<String, Integer> holders = new HashMap<String, Integer>();
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 4, 60, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "ConsistencyDataUtils");
        }
    });

    public static String getData(Context context, String key, String defValue) {
        ReentrantReadWriteLock lock = null;
        String value = defValue;
        ConsistencyStore consistencyStore = ConsistencyStore.instance;
        // The installed fallback store is reused by later calls because it is assigned to
        // ConsistencyStore.instance.
        if (consistencyStore == null) {
            NoOpDebugLog.log("ConsistencyDataUtils", "not init");
            consistencyStore = new ConsistencyStore(context) {
                @Override
                public boolean isFallback() {
                    return true;
                }
            };
            ConsistencyStore.instance = consistencyStore;
        }
        try {
            lock = getLock(key);
            lock.writeLock().lock();
            // If get throws, the exception is logged only in debug mode and defValue is returned.
            value = consistencyStore.get(key, defValue);
        } catch (Exception e) {
            if (NoOpDebugLog.isDebug()) {
                NoOpDebugLog.log("ConsistencyDataUtils", e.toString());
            }
        } finally {
            if (lock != null) {
                lock.writeLock().unlock();
            }
            // Runs in finally so that every getLock count is matched by one decrement; the unlock
            // comes first so the lock is no longer held when its entry may be dropped.
            releaseLock(key);
        }
        return value;
    }

    private static ReentrantReadWriteLock getLock(String path) {
        synchronized (locks) {
            Integer count = holders.get(path);
            // The count rises on every call, so each getLock must be followed by exactly one
            // releaseLock for the same key.
            holders.put(path, count == null ? 1 : count + 1);
            if (locks.containsKey(path)) {
                return locks.get(path);
            }
            if (!locks.containsKey(path)) {
                locks.put(path, new ReentrantReadWriteLock());
            }
            return locks.get(path);
        }
    }

    private static void releaseLock(String path) {
        synchronized (locks) {
            if (locks.containsKey(path)) {
                Integer count = holders.get(path);
                // With one user, remaining is 0, so both the count and the lock are removed; with
                // 3 users it becomes 2 and the lock stays.
                int remaining = count == null ? 0 : count - 1;
                if (remaining > 0) {
                    holders.put(path, remaining);
                } else {
                    holders.remove(path);
                    locks.remove(path);
                }
            }
        }
    }
}
