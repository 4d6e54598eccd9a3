/*
 * Chooses which of a gallery item's urls to save by checking Fresco's disk caches, so a variant
 * that is already downloaded is preferred.
 */
package com.iqiyi.feeds;

import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

public class ImageCacheUtils {
    /**
     * Returns "" for a null item. Example: if webp85 is not cached but urlHq is, urlHq is
     * returned; if none are cached, the plain url is returned even when it is null.
     */
    public static String pickBestUrl(GalleryItem item) {
        if (item == null) return "";

        String originUrl = item.getUrl();
        String urlHq = item.getUrlHq();
        String urlWebp55 = item.getUrlWebp55();
        String webp85 = item.getUrlWebp85();
        String returnUrl = webp85;
        if (!isImageCached(webp85)) {
            if (isImageCached(urlHq))
                returnUrl = urlHq;
            else if (isImageCached(urlWebp55))
                returnUrl = urlWebp55;
            else
                returnUrl = originUrl;
        };
        return returnUrl;
    };
    /**
     * Builds the encoded cache key for the url and checks the main file cache, then the
     * small-image file cache.
     */
    public static boolean isImageCached(String mUrl) {
        if (mUrl == null) return false;

        Uri uri = Uri.parse(mUrl);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri), null);

        boolean isInDiskCache = ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey);
        if(!isInDiskCache){
            isInDiskCache = ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey);
        }
        return isInDiskCache;
    }
}
