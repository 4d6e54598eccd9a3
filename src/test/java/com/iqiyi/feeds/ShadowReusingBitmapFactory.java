package com.iqiyi.feeds;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * Test stand-in for Android's decoder reusing the bitmap it is handed (BitmapFactory.Options
 * inBitmap), which Robolectric's decoder ignores: as on a device, a stream decoded into a given
 * bitmap comes back in that bitmap, resized to the picture (Fresco's decoder takes its bitmaps
 * from its pool and refuses any other).
 */
@Implements(BitmapFactory.class)
public class ShadowReusingBitmapFactory extends ShadowBitmapFactory {
    @Implementation
    protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        Bitmap decoded = ShadowBitmapFactory.decodeStream(is, outPadding, opts);
        if (decoded == null || opts == null || opts.inBitmap == null) {
            return decoded;
        }
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        int[] pixels = new int[width * height];
        decoded.getPixels(pixels, 0, width, 0, 0, width, height);
        opts.inBitmap.reconfigure(width, height, decoded.getConfig());
        opts.inBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return opts.inBitmap;
    }
}
