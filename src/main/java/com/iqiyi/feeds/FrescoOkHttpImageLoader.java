/*
 * Loads images through the Fresco pipeline, fetching over OkHttp, in one of two ways: it gives a
 * SimpleDraweeView a controller, or it subscribes to decoded images and delivers bitmap copies to
 * an ImageView and a callback. setConfig must run first, because it initializes Fresco once per
 * process through initFresco. Each request goes through submitRequest, which resolves local paths
 * and resource URIs, tags the view with the resolved url and picks the path. The subscriber path
 * checks the base class's bitmap cache, decodes on a two-thread executor, copies the bitmap and
 * posts results to the main thread. There a view is updated only if its tag still matches the url.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.common.logging.FLog;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.PriorityThreadFactory;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

import org.velreren.basecore.imageloader.AbstractImageLoader;

public class FrescoOkHttpImageLoader extends AbstractImageLoader {
    /**
     * Class looked up by name in getDraweeViewClass and cached for all instances; it stays null
     * while the lookup fails.
     */
    private static Class<?> qiyiDraweeClass;
    private final OkHttpClient client;

    /**
     * Two-thread pool built in the constructor; BitmapDataSubscriber callbacks run on it, so
     * bitmap copying stays off the main thread.
     */
    private final Executor executor;

    /**
     * Receives decoded images from a pipeline data source, copies the bitmap on the subscribing
     * executor and reports on the main thread through mainHandler. The view is held weakly, so a
     * pending load does not keep it alive.
     */
    static class BitmapDataSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
        WeakReference<ImageView> viewRef = null;
        ImageLoadCallback listener = null;
        String url = "";
        /**
         * Static, so one Handler on the main looper serves every subscriber.
         */
        static Handler mainHandler = new Handler(Looper.getMainLooper());

        BitmapDataSubscriber(ImageView view, String url, ImageLoadCallback config) {
            if (view != null) {
                viewRef = new WeakReference<ImageView>(view);
            }
            this.listener = config;
            this.url = url;
        }

        /**
         * Called on the main thread with the copy made in processBitmap.
         *
         * @param bitmap copy of the bitmap fetched from datasource, may be null
         */
        @MainThread
        protected void onBitmapResult(Bitmap bitmap) {
            // A null copy (Bitmap.copy can return null) or a recycled one reports code -3; a
            // missing source bitmap reports 2 through onFailureResult instead.
            if (bitmap == null || bitmap.isRecycled()) {
                if (listener != null) {
                    listener.onFailure(-3);
                }
            }
            else {
                if (viewRef != null && viewRef.get() != null) {
                    ImageView view = viewRef.get();
                    // submitRequest tags the view with the resolved url. If the view has since
                    // been tagged with another url, for example after reuse in a list, the bitmap
                    // is not set, but the callback still gets success.
                    if (view != null && view.getTag() instanceof String) {
                        if (url.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                }
                if (listener != null) {
                    listener.onSuccess(bitmap, this.url);
                }
            }
        }

        /**
         * Called from onFailureImpl, or when no usable bitmap was produced.
         *
         * @param throwable could be null
         */
        protected void onFailureResult(Throwable throwable) {
            if (listener != null) {
                // Code 2 when no cause is known, as when the result held no bitmap; code 3 when
                // the data source gave a cause.
                listener.onFailure(throwable == null ? 2 : 3);
            }
        }

        /**
         * Process bitmap to get a COPY of given bitmap, and post at main thread.
         */
        protected void processBitmap(final Bitmap bitmap) {
            // Single-pass loop, so break acts as an early exit.
            do {
                if (bitmap == null || bitmap.isRecycled()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onFailureResult(null);
                        }
                    });
                    break;
                }
                // The copy is taken before onNewResultImpl closes the references, so the posted
                // bitmap does not depend on the pipeline's original once it is released.
                final Bitmap bitmapCopy = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onBitmapResult(bitmapCopy);
                    }
                });
            }
            while (false);
        }

        @Override
        public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            // The failure cause is read on the main thread when the posted runnable runs, not at
            // callback time.
            final DataSource<CloseableReference<CloseableImage>> dataSourceFinal = dataSource;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onFailureResult(dataSourceFinal.getFailureCause());
                }
            });
        }

        @Override
        public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            do {
                // Intermediate results are ignored; only the finished one is processed.
                if (!dataSource.isFinished()) {
                    break;
                }
                Bitmap sourceBitmap = null;
                CloseableReference<CloseableImage> ref = dataSource.getResult();
                CloseableReference<Bitmap> bitmapRef = null;
                // Static images give their bitmap directly; animated ones give the preview frame,
                // which the request asks to be decoded via setDecodePreviewFrame. Any other image
                // type leaves sourceBitmap null and ends as failure code 2.
                if (ref != null && ref.get() instanceof CloseableBitmap) {
                    sourceBitmap = ((CloseableBitmap)ref.get()).getUnderlyingBitmap();
                }
                else if (ref != null && ref.get() instanceof CloseableAnimatedImage) {
                    CloseableAnimatedImage animated = (CloseableAnimatedImage)ref.get();
                    // getPreviewBitmap returns its own reference, which the finally block closes
                    // along with the result reference.
                    bitmapRef = animated.getImageResult().getPreviewBitmap();
                    if (bitmapRef != null) {
                        sourceBitmap = bitmapRef.get();
                    }
                }
                try {
                    processBitmap(sourceBitmap);
                }
                finally {
                    // closeSafely accepts null, so both references are closed whichever branch set
                    // them, even if processBitmap throws.
                    CloseableReference.closeSafely(ref);
                    CloseableReference.closeSafely(bitmapRef);
                }
            }
            while (false);
        }
    }

    /**
     * The client is kept for initFresco, which runs from setConfig; the executor's threads get
     * their priority from PriorityThreadFactory.
     */
    public FrescoOkHttpImageLoader(BitmapMemoryCache config, OkHttpClient client) {
        super(config);
        this.client = client;
        this.executor =  Executors.newFixedThreadPool(2, new PriorityThreadFactory(10));
    }

    /**
     * Builds decode size limits for a request. Without a view, full quality uses the screen size.
     * Otherwise the width is capped at the screen width, the height is 1 and the maximum bitmap
     * size is 600 * 640 = 384000, passed as the third ResizeOptions argument.
     */
    private ResizeOptions createResizeOptions(ImageView view, boolean isFullQuality) {
        do {
            if (view == null) {
                // No view given, size by the screen.
                if (isFullQuality) {
                    return new ResizeOptions(displayMetrics.widthPixels, displayMetrics.heightPixels);
                }
                return new ResizeOptions(displayMetrics.widthPixels, 1, 600.0f * 640.0f);
            }

            ViewGroup.LayoutParams params = view.getLayoutParams();
            int maxW = Integer.MAX_VALUE;
            int maxH = Integer.MAX_VALUE;
            // getMaxWidth and getMaxHeight exist only from API 16; below it both limits stay
            // Integer.MAX_VALUE and fall back to the screen-based values below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                maxW = view.getMaxWidth();
                maxH = view.getMaxHeight();
            }
            // A positive layout width wins; otherwise the max width is used, capped at the screen
            // width. Example: MATCH_PARENT (-1) on a 1080-pixel-wide screen with no max width
            // gives 1080.
            maxW = (params != null && params.width > 0) ? params.width : ((maxW > displayMetrics.widthPixels) ? displayMetrics.widthPixels : maxW);
            // A positive layout height wins. A max height above the screen height, as in the
            // unbounded default, gives 1 rather than the screen height.
            maxH = (params != null && params.height > 0) ? params.height : ((maxH > displayMetrics.heightPixels) ? 1 : maxH);
            return new ResizeOptions(maxW, maxH);
        }
        while (false);
    }

    /**
     * Returns the cached class. On a miss it tries Class.forName inside the class lock, logs if
     * the class is not found and returns null, so a later call tries again.
     */
    private Class<?> getDraweeViewClass() {
        if (qiyiDraweeClass != null) {
            return qiyiDraweeClass;
        }
        synchronized (FrescoOkHttpImageLoader.class) {
            try {
                qiyiDraweeClass = Class.forName( "com.iqiyi.feeds.ela");
            }
            catch (ClassNotFoundException e) {
                ImageLoaderLog.logError("FrescoImageLoaderImpl", "cannot find class ", "com.iqiyi.feeds.ela");
            }
        }
        return qiyiDraweeClass;
    }

    /**
     * Rewrites local sources for Fresco; url must not be null. An absolute path naming an existing
     * file becomes a file URI; a missing path or a directory is returned unchanged.
     */
    private String resolveUri(String url) {
        if (url.startsWith("/")) {
            File imageFile = new File(url);
            if (!imageFile.exists() || !imageFile.isFile()) {
                return url;
            }
            return Uri.fromFile(imageFile).toString();
        }
        if (url.startsWith("android.resource://")) {
            Uri uri = Uri.parse(url);
            Uri resourceUri = new Uri.Builder().scheme("res").authority(uri.getAuthority()).path(uri.getPath()).build();
            return resourceUri.toString();
        }
        return url;
    }

    /**
     * Class-level synchronization plus the hasBeenInitialized check make every call after a
     * successful one a no-op.
     */
    public static synchronized void initFresco(Context context, OkHttpClient client, SSLSocketFactory sslSocketFactory) {
        if (Fresco.hasBeenInitialized()) {
            return;
        }

        try {
            FLog.setMinimumLoggingLevel(ImageLoaderLog.getLogLevel());
            Set<RequestListener> requestListeners = new HashSet<>();
            requestListeners.add(new RequestLoggingListener());

            final OkHttpNetworkFetcher fetcher;
            if (sslSocketFactory != null) {
                // With a fallback factory, fetches go through SslRetryNetworkFetcher, which
                // re-issues requests that fail with SSLException.
                fetcher = new SslRetryNetworkFetcher(client, sslSocketFactory);
            }
            else {
                fetcher = new OkHttpNetworkFetcher(client);
            }
            ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                    .setRequestListeners(requestListeners)
                    .setBitmapsConfig(Bitmap.Config.ARGB_8888)
                    .setNetworkFetcher(fetcher)
                    .setDownsampleEnabled(true)
                    .build();
            Fresco.initialize(context, config);
        }
        catch (Throwable e) {
            ImageLoaderLog.logError("FrescoImageLoaderImpl", "fresco init failed with exception");
        }
    }

    /**
     * Only positive resource ids apply. A drawee gets the id as its hierarchy placeholder; a plain
     * ImageView shows it directly until the load replaces it.
     */
    private void setPlaceholder(View view, int resId) {
        if (view != null && resId > 0) {
            if (view instanceof SimpleDraweeView) {
                SimpleDraweeView simpleView = (SimpleDraweeView) view;
                GenericDraweeHierarchy hierarchy = simpleView.getHierarchy();
                hierarchy.setPlaceholderImage(resId);
                simpleView.setHierarchy(hierarchy);
            }
            else if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setImageResource(resId);
            }
        }
    }

    /**
     * Subscriber path, used for plain ImageViews, drawees with a callback and viewless fetches;
     * view and config may each be null.
     */
    private void loadImageWithSubscribers(ImageView view, Uri uri, final ImageLoadCallback config, boolean isFullQuality, FetchLevel reqLevel) {
        do {
            ImageLoaderLog.logInfo("FrescoImageLoaderImpl", view == null ?
                            new Object[]{"loadImageWithDataSubscribers(), this has a listener and no view, url=", uri} :
                            new Object[]{"loadImageWithDataSubscribers(), this is a view, ", view.getClass().getName()});

            final String url = uri.toString();
            // A cache hit delivers synchronously on the calling thread and skips the pipeline
            // entirely.
            Bitmap ret = threadPool.getBitmap(url);
            if (ret != null && !ret.isRecycled()) {
                if (view != null) {
                    view.setImageBitmap(ret);
                }
                if (config != null) {
                    config.onSuccess(ret, url);
                }
                ImageLoaderLog.logDebug("FrescoImageLoaderImpl", "loadImageWithDataSubscribers() ImageMemoryCache hit, key=" , url);
                tracker.endTracking(url, true, 0x200);
                break;
            }

            // Anonymous subclass that adds caching and tracking to the subscriber's delivery;
            // onBitmapResult runs on the main thread, so the cache is written there.
            BaseDataSubscriber<CloseableReference<CloseableImage>> bitmapDataSubscriber = new BitmapDataSubscriber(view, url ,config) {
                @Override
                protected void onBitmapResult(Bitmap bitmap) {
                    if (bitmap !=null) {
                        // The copy is cached before the view and callback see it, so a repeat
                        // request for the same url can hit the cache.
                        threadPool.putBitmap(url, bitmap);
                    }
                    super.onBitmapResult(bitmap);
                    tracker.endTracking(url, bitmap != null, 0x200);
                }

                @Override
                public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    super.onFailureImpl(dataSource);
                    tracker.endTracking(url, false, 0x200);
                    ImageLoaderLog.logError("FrescoImageLoaderImpl", "loadImageWithDataSubscribers() onFailure url=" , url, dataSource.getFailureCause());
                }
            };

            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(createResizeOptions(view, isFullQuality))
                    .setProgressiveRenderingEnabled(false)
                    .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build());

            if (reqLevel == FetchLevel.NETWORK_ONLY) {
                // NETWORK_ONLY skips the disk cache; other levels keep the pipeline's default
                // caching.
                requestBuilder.disableDiskCache();
            }

            DataSource<CloseableReference<CloseableImage>> dataSource =
                    Fresco.getImagePipeline().fetchDecodedImage(requestBuilder.build(), null);
            // Subscription callbacks run on this loader's executor, not on the main thread.
            dataSource.subscribe(bitmapDataSubscriber, executor);
        }
        while (false);
    }

    /**
     * Controller path, used only for a drawee without a callback. The drawee decodes and shows the
     * image itself, so no bitmap is copied or cached.
     */
    private void loadImageInternal2(SimpleDraweeView view, Uri uri, boolean isFullQuality, FetchLevel reqLevel) {
        ImageLoaderLog.logInfo("FrescoImageLoaderImpl", "loadImageInternal(), this is a SimpleDraweeView, ", view.getClass().getName(), ", url=", uri);
        // use control listener to track the loading state

        Class<?> draweeViewClass = getDraweeViewClass();
        // Views of the looked-up class take just the URI and return, skipping resize options, the
        // listener and the end of tracking.
        if (draweeViewClass != null && draweeViewClass.isInstance(view)) {
            ImageLoaderLog.logVerbose("FrescoImageLoaderImpl", "loadImageInternal(), this is a QiyiDraweeView or subclass");
            view.setImageURI(uri);
            return;
        }

        final String url = uri.toString();
        // The listener only ends tracking and logs; the controller itself puts the image on the
        // view.
        final BaseControllerListener controllerListener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable)
            {
                handleFinalImage(id, (ImageInfo)imageInfo, animatable);
            }
            public void handleFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Animatable drawables have to be started by hand.
                if (animatable != null) {
                    animatable.start();
                }
                tracker.endTracking(url, true, 0x200);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                tracker.endTracking(url, false, 0x200);
                ImageLoaderLog.logError("FrescoImageLoaderImpl", "loadImageInternal() onFailure url=" , url, throwable);
            }
        };
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(createResizeOptions(view, isFullQuality))
                .setProgressiveRenderingEnabled(url.endsWith(".jpg"))
                .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build());

        if (reqLevel == FetchLevel.NETWORK_ONLY) {
                requestBuilder.disableDiskCache();
        }
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setImageRequest(requestBuilder.build());
        DraweeController controller = controllerBuilder
                .setControllerListener(controllerListener)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    @Override
    public synchronized void setConfig(ImageLoaderConfig config) {
        super.setConfig(config);
        initFresco(config.getContext(), this.client, config.getFallbackSslSocketFactory());
    }

    @Override
    public void submitRequest(ImageLoaderRequest request) {
        View view = request.getView();
        // Resolved first, so the view tag, cache key and request URI all use the same string.
        String url = resolveUri(request.getTag());
        ImageLoadCallback config = request.getConfig();
        boolean isPreload = request.isPreload();
        FetchLevel fetchLevel = request.getFetchLevel();
        int resId = request.getTargetWidth();

        if (view != null) {
            view.setTag(url);
        }
        setPlaceholder(view, resId);

        // A callback needs the bitmap, so only a drawee without a callback takes the controller
        // path. Every other case, including no view, goes through subscribers, whose cast requires
        // the view to be null or an ImageView.
        if (config == null && view instanceof SimpleDraweeView) {
            loadImageInternal2((SimpleDraweeView)view, Uri.parse(url), isPreload, fetchLevel);
        }
        else {
            loadImageWithSubscribers((ImageView)view, Uri.parse(url), config, isPreload, fetchLevel);
        }
    }

    @Override
    public void setPauseWork(boolean isPause) {
        super.setPauseWork(isPause);
        if (isPause) {
            // Pauses or resumes the Fresco pipeline along with the base class state.
            Fresco.getImagePipeline().pause();
        }
        else {
            Fresco.getImagePipeline().resume();
        }
    }

    @Override
    public void loadImageInto(Context context, ImageView view, String url, ImageLoadCallback config, boolean isFullQuality) {
        // Tracking starts here under flag 0x200, the same flag the endTracking calls in both load
        // paths use.
        tracker.startTracking(url, 0x200);
        ImageLoaderLog.logInfo("FrescoImageLoaderImpl", "loadImageImpl(), image loaded by fresco loader, url=", url);
        // FULL_FETCH keeps the disk cache enabled. isFullQuality travels as the preload flag and
        // comes back as isFullQuality in submitRequest.
        ImageLoaderRequest request = new ImageLoaderRequest.Builder()
                .context(context)
                .tag(url)
                .config(config)
                .fetchLevel(FetchLevel.FULL_FETCH)
                .preload(isFullQuality)
                .view(view)
                .build();
        submitRequest(request);
    }

    @Override
    public void fetchBitmap(final Context context, String url, final ImageLoadCallback config, boolean isFullQuality, FetchLevel fetchLevel) {
        ImageLoaderLog.logInfo("FrescoImageLoaderImpl", "fetchBitmapRawDataImpl(), url=", url, ", isFullQuality=" , isFullQuality, ", fetchLevel=", fetchLevel.name());
        // No view is set, so submitRequest always takes the subscriber path and the result arrives
        // only through config.
        ImageLoaderRequest request = new ImageLoaderRequest.Builder()
                .context(context)
                .tag(url)
                .config(config)
                .preload(isFullQuality)
                .fetchLevel(fetchLevel)
                .build();
        submitRequest(request);
    }
}
