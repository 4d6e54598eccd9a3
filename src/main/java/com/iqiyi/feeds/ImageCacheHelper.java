/*
 * Checks whether an image URI is already in Fresco's disk caches and finds the cached file behind
 * it. Both lookups build an encoded cache key from the URI and query the main disk cache before
 * the small-image disk cache.
 */
package com.iqiyi.feeds;

import android.net.Uri;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.FileCache;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class ImageCacheHelper {
    static final String TAG = "nj";

    ImageCacheHelper() {

    }

    /**
     * Returns true when the key is in either disk cache; a null uri gives false without touching
     * the pipeline.
     */
    public static boolean isCached(Uri uri) {
        if (uri == null) return false;

        CacheKey key = DefaultCacheKeyFactory.getInstance()
                .getEncodedCacheKey(ImageRequest.fromUri(uri), null);

        Object cachedImage = ImagePipelineFactory.getInstance().getBitmapMemoryCache().get(key);
        return ImagePipelineFactory.getInstance().getMainFileCache().hasKey(key) ||
                ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(key);
    }

    /**
     * Builds the key from a request with the same auto-rotate and high-priority settings that
     * NewsDetailBridge uses when it prefetches, so lookups use the key that path produces.
     */
    public static CacheKey buildCacheKey(Uri uri) {

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setAutoRotateEnabled(true)
                .setRequestPriority(Priority.HIGH)
                .build();

        return DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
    }

    /**
     * Returns the file from whichever disk cache holds the key, checking the main cache first; a
     * null uri, a null key or a miss in both caches gives null.
     */
    public static File getCachedFile(Uri uri) {
        if (uri == null) return null;
        CacheKey key = buildCacheKey(uri);
        File file = null;
        if (key != null) {
            FileCache cache;

            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(key)) {
                cache = ImagePipelineFactory.getInstance().getMainFileCache();
            } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(key)) {
                cache = ImagePipelineFactory.getInstance().getSmallImageFileCache();
            } else {
                return null;
            }

            FileBinaryResource resource = (FileBinaryResource) cache.getResource(key);
            file = resource.getFile();
        }

        return file;
    }
}
