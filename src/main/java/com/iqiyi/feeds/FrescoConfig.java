/*
 * Builds the Fresco image-pipeline configuration once and caches it in a static field. Both
 * initFresco and the feeds init module obtain the config through getConfig. The config sets memory
 * caches sized from the VM heap, two disk caches under the app cache directory, a flex byte-array
 * pool scaled by CPU count, and OkHttp networking through the shared retry client. trimDiskCaches
 * shrinks both disk caches of the running pipeline.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Bitmap;

import com.iqiyi.App;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.disk.NoOpDiskTrimmableRegistry;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.imagepipeline.memory.DefaultFlexByteArrayPoolParams;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.memory.PoolParams;

import java.util.HashSet;

public class FrescoConfig {

    /**
     * The heap limit is read once when the class loads. For example, a 256 MiB heap gives a bitmap
     * cache budget of 64 MiB.
     */
    final static int maxHeapBytes = (int) Runtime.getRuntime().maxMemory();
    public final static int memoryCacheBudget = maxHeapBytes / 4;
    public final static int cpuCount = Runtime.getRuntime().availableProcessors();

    static ImagePipelineConfig pipelineConfig = null;

    /**
     * Trims both disk caches to their minimum, then returns their combined size in bytes. Fresco
     * must already be initialized.
     */
    public static long trimDiskCaches() {
        Fresco.getImagePipelineFactory().getMainFileCache().trimToMinimum();
        Fresco.getImagePipelineFactory().getSmallImageFileCache().trimToMinimum();
        return Fresco.getImagePipelineFactory().getMainFileCache().getSize() +
                Fresco.getImagePipelineFactory().getSmallImageFileCache().getSize();
    }

    /**
     * Builds on first use and then returns the same instance. The context passed in later calls is
     * ignored.
     */
    public static ImagePipelineConfig getConfig(Context context) {
        if(pipelineConfig == null) {
            pipelineConfig = buildConfig(context);
        }
        return pipelineConfig;
    }

    static ImagePipelineConfig buildConfig(Context context) {
        final MemoryCacheParams memParams = new MemoryCacheParams(
                memoryCacheBudget,  // Max total size of elements in the cache
                Integer.MAX_VALUE, // Max entries in the cache
                memoryCacheBudget, // Max total size of elements in eviction queue
                Integer.MAX_VALUE, // Max length of eviction queue
                Integer.MAX_VALUE); // Max cache entry size
        // Always hands back the same params object, built once from memoryCacheBudget.
        Supplier<MemoryCacheParams> memoryCacheParametersSupplier = new Supplier<MemoryCacheParams>() {
            public MemoryCacheParams createParams() {
                return memParams;
            }

            @Override
            public MemoryCacheParams get() {
                return createParams();
            }
        };

        EncodedCacheParamsSupplier encodedCacheParamsSupplier = new EncodedCacheParamsSupplier();

        // Small-image cache: 64 MiB normally, 32 MiB on low disk space, 16 MiB on very low. The
        // no-op registry means system trim requests do not shrink these caches.
        DiskCacheConfig smallDiskConfig = DiskCacheConfig.newBuilder(context).setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName("fresco_small_img_cache").setMaxCacheSize(64L * 1024 * 1024)
                .setMaxCacheSizeOnLowDiskSpace(32L * 1024 * 1024).setMaxCacheSizeOnVeryLowDiskSpace(16L * 1024 * 1024)
                .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance()).setCacheEventListener(CacheWriteListener.getInstance()).build();

        // Main cache: 128 MiB, 64 MiB and 16 MiB for the same three disk states, in a sibling
        // directory.
        DiskCacheConfig mainDiskConfig = DiskCacheConfig.newBuilder(context).setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName("fresco_img_cache").setMaxCacheSize(128L * 1024 * 1024)
                .setMaxCacheSizeOnLowDiskSpace(64L * 1024 * 1024).setMaxCacheSizeOnVeryLowDiskSpace(16L * 1024 * 1024)
                .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance()).setCacheEventListener(CacheWriteListener.getInstance()).build();




        final HashSet<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());

         // Soft cap 24 MiB and hard cap 24 MiB times cpuCount (8 cores gives 192 MiB). Buckets
         // range from 512 KiB to 24 MiB, with one per thread.
         PoolConfig poolConfig = PoolConfig.newBuilder()
                 .setFlexByteArrayPoolParams(
                         new PoolParams(24 * 1024 * 1024,
                                 24 * 1024 * 1024 * cpuCount,
                                 DefaultFlexByteArrayPoolParams.generateBuckets(512 * 1024, 24 * 1024 * 1024, cpuCount),
                                 512 * 1024,
                                 24 * 1024 * 1024, cpuCount))
                 .build();

        PoolFactory poolFactory = new PoolFactory(poolConfig);

        // The same retry client serves as both the builder's client and the network fetcher.
        return OkHttpImagePipelineConfigFactory.newBuilder(context, RetrofitClient.getRetryClient())
                .setBitmapMemoryCacheParamsSupplier(memoryCacheParametersSupplier)
                .setEncodedMemoryCacheParamsSupplier(encodedCacheParamsSupplier)
                .setMainDiskCacheConfig(mainDiskConfig)
                .setRequestListeners(requestListeners)
                .setBitmapsConfig(Bitmap.Config.ARGB_8888)
                // okhttp
                .setNetworkFetcher(new OkHttpNetworkFetcher(RetrofitClient.getRetryClient()))
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                // pool config
                .setPoolFactory(poolFactory)
                .setSmallImageDiskCacheConfig(smallDiskConfig)
                .build();
    }

    /**
     * Encoded memory cache budget by max VM heap size:
     * below 16M use 4M, below 32M use 8M, otherwise 16M.
     */
    static class EncodedCacheParamsSupplier implements Supplier {

        @Override
        public Object get() {
            return buildParams();
        }

        /**
         * The fifth MemoryCacheParams argument is the largest single entry size. Here it is one
         * eighth of the budget, so a 16 MiB budget allows 2 MiB entries.
         */
        public MemoryCacheParams buildParams() {
            int memCacheBudget = computeBudget();
            int evictionQueueSize = memCacheBudget / 8;
            return new MemoryCacheParams(memCacheBudget,
                    Integer.MAX_VALUE,
                    memCacheBudget,
                    Integer.MAX_VALUE,
                    evictionQueueSize);
        }

        int computeBudget() {
            // Clamping before the cast keeps a heap size above Integer.MAX_VALUE from turning
            // negative.
            int maxHeapBytes = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
            int budget = 16 * 1024 * 1024;
            if(maxHeapBytes < 16 * 1024 * 1024) {
                budget = 4 * 1024 * 1024;
            } else if(maxHeapBytes < 32 * 1024 * 1024) {
                budget = 8 * 1024 * 1024;
            }
            return budget;
        }
    }

    /**
     * Uses the cached config, so calling this again does not rebuild the pipeline settings.
     */
    public static void initFresco() {
        Fresco.initialize(App.get(), getConfig(App.get()));
    }

}
