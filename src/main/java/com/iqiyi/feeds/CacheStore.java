/*
 * Caches any object as a JSON string in an ObjectBox box of CacheEntity rows, keyed by a string,
 * through one lazily created shared instance. get finds the rows for a key and parses the first
 * row's value into the requested class. Any lookup failure, empty result or parse error gives the
 * caller's default. put serializes the value and writes it on ObjectBoxHolder's async runner. When
 * the write hits a unique-key conflict, put replaces the existing rows for that key, and it
 * swallows other failures.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.dbcache.simple.CacheEntity;
import com.iqiyi.datasource.dbcache.simple.CacheEntity_;

import io.objectbox.exception.UniqueViolationException;

import java.util.List;

/**
 * 复杂的数据类型，需要对对象进行解析存储
 */
public class CacheStore {
    /**
     * The field is volatile so that the double-checked locking in getInstance never hands out a
     * half-built instance.
     */
    private volatile static CacheStore instance;

    private CacheStore() {
    }

    public static CacheStore getInstance() {
        if (instance == null) {
            synchronized (CacheStore.class) {
                if (instance == null) {
                    instance = new CacheStore();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when nothing usable is stored.
     */
    public <T> T get(String key, Class<T> cls) {
        return get(key, cls, null);
    }

    public <T> T get(String key, Class<T> cls, T dft) {
        List<CacheEntity> cacheList = null;
        try {
            // A failing query is swallowed and treated like a miss.
            cacheList = getBox().find(CacheEntity_.key, key);
        } catch (Throwable ignored) {
        }
        if (cacheList == null || cacheList.size() == 0) {
            return dft;
        }
        try {
            // Only the first matching row is read; a parse failure prints its trace and falls
            // through to dft.
            return FastJsonUtils.parseAs(cacheList.get(0).value, cls);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return dft;
    }

    /**
     * Returns true in every case, whether or not the write later succeeds, because failures inside
     * the task are swallowed.
     */
    public <T> boolean put(final String key, final T value) {
        ObjectBoxHolder.runAsync(new Runnable() {
            @Override
            public void run() {
                CacheEntity cache = new CacheEntity();
                cache.key = key;
                cache.value = FastJsonUtils.toJson(value);
                // Each write stamps the time the task runs.
                cache.updateTimestamp = System.currentTimeMillis();
                try {
                    try {
                        getBox().put(cache);
                    } catch (UniqueViolationException exception) {
                        // On a key conflict, every row with this key is removed and the new row is
                        // written, so the latest put wins.
                        List<CacheEntity> objects = getBox().find(CacheEntity_.key, key);
                        getBox().removeAll(objects);
                        getBox().put(cache);
                    }
                } catch (Throwable ignored) {
                }
            }
        });
        return true;
    }

    /**
     * The box is looked up anew on each call.
     */
    Box<CacheEntity> getBox() {
        return ObjectBoxHolder.boxFor(CacheEntity.class);
    }

}
