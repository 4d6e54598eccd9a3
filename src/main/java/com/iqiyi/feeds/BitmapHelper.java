package com.iqiyi.feeds;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps kept under a key while a view shows them, and scaling.
 */
public class BitmapHelper {
    private static final Map<String, Bitmap> CACHE = new HashMap<>();

    public static synchronized void removeCache(String key) {
        if (key != null) {
            CACHE.remove(key);
        }
    }

    /**
     * The bitmap scaled by the factor, at least 1 px each way; null stays null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        if (bitmap == null) {
            return null;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
