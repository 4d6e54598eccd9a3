/*
 * Supplies the bitmap for the image asset given to provideBitmap, one call per asset.
 */
package com.iqiyi.feeds;

import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap provideBitmap(LottieImageAsset imageInfo);
}
