package com.iqiyi.news;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Whether an image URL is already in the image pipeline's disk cache.
 */
public class UrlUtil {

    public static boolean isDownloaded(String url) {
        if (TextUtils.isEmpty(url) || !Fresco.hasBeenInitialized()) {
            return false;
        }
        return Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(url));
    }
}
