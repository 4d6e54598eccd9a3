/*
 * Checks whether Fresco holds an image on disk by building the encoded cache key for a plain
 * request of the URI and probing both disk caches.
 */
package com.iqiyi.feeds;

import android.net.Uri;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

public class ImageCacheChecker {

    /**
     * 判断是否图片是否已被缓存。
     */
    public static boolean isImageCached(String uri) {
        if (uri == null) return false;

        Uri uri1 = Uri.parse(uri);

        ImagePipelineFactory imagePipelineFactory = ImagePipelineFactory.getInstance();
        ImageRequest request = ImageRequest.fromUri(uri1);
        CacheKey cacheKey = DefaultCacheKeyFactory
                .getInstance()
                .getEncodedCacheKey(request, null);

        // Memory caches are not consulted, so an image held only in memory reports false.
        return imagePipelineFactory.getMainFileCache().hasKey(cacheKey) ||
                imagePipelineFactory.getSmallImageFileCache().hasKey(cacheKey);
    }
}
