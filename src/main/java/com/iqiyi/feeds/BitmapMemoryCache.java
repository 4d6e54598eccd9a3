package com.iqiyi.feeds;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The image loaders' shared memory cache of decoded bitmaps, sized in megabytes; with caching off
 * nothing is kept.
 */
public class BitmapMemoryCache {
    private final boolean enabled;
    private final LruCache<String, Bitmap> cache;

    public BitmapMemoryCache(int sizeMb, boolean enabled) {
        this.enabled = enabled;
        this.cache = new LruCache<String, Bitmap>(Math.max(1, sizeMb) * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public Bitmap getBitmap(String url) {
        return enabled && url != null ? cache.get(url) : null;
    }

    public void putBitmap(String url, Bitmap bitmap) {
        if (enabled && url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }
}
