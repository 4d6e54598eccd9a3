package com.iqiyi.feeds;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The bitmaps an image loader of the pay pages has already loaded, by URL.
 */
public class ImageCache extends LruCache<String, Bitmap> {

    public ImageCache() {
        super(32);
    }
}
