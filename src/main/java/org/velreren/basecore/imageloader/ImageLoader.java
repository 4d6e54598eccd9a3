/*
 * Static entry point that builds the loaders in init and routes each request through one selector.
 * init must run first, because the request methods and setPauseWork dereference the selector it
 * creates. Each loading call wraps its arguments in an ImageLoaderRequest and asks the selector
 * for a loader. If none is returned it does nothing; otherwise it calls that loader's own method.
 * The legacy loader is always registered, and the Glide and Fresco loaders only when the config
 * enables them; all of them share one bitmap cache, one OkHttp client and one tracker.
 */
package org.velreren.basecore.imageloader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.iqiyi.feeds.FrescoOkHttpImageLoader;
import com.iqiyi.feeds.GlideImageLoader;
import com.iqiyi.feeds.ImageLoadTracker;
import com.iqiyi.feeds.ImageLoaderConfig;
import com.iqiyi.feeds.BitmapMemoryCache;
import com.iqiyi.feeds.ImageLoaderLog;
import com.iqiyi.feeds.ImageLoaderSelector;
import com.iqiyi.feeds.ImageLoaderRequest;
import com.iqiyi.feeds.OkHttpClientFactory;
import com.iqiyi.feeds.TaskFactory;

import org.velreren.basecore.imageloader.AbstractImageLoader.ImageLoadCallback;
import org.velreren.basecore.imageloader.AbstractImageLoader.ImageLoaderType;

import okhttp3.OkHttpClient;

/**
 * 对外提供API入口类，各方法执行流程如下：<br/>
 * 1、{@link ImageLoader#init(ImageLoaderConfig)}初始化各Loader，并设定配置信息。
 * <br/>
 * 2、执行请求方法{@link ImageLoader#loadImage(Context, String, ImageLoadCallback)}等，封装请求信息为{@link ImageLoaderRequest}
 * <br/>
 * 3、{@link ImageLoader}通过分发器{@link ImageLoaderSelector#getLoader(ImageLoaderRequest)}，
 * 找到合适Loader发起请求{@link AbstractImageLoader#submitRequest(ImageLoaderRequest)}
 */

public class ImageLoader {

    /**
     * Created by init; calling init again replaces it with a new selector, so loaders registered
     * by the earlier call are no longer reachable.
     */
    private static ImageLoaderSelector sLoaderSelector;
    /**
     * The same instance is given to each loader's setTracker in init.
     */
    public static final ImageLoadTracker sImageLoaderTracker = new ImageLoadTracker();

    public static void init(ImageLoaderConfig config) {
        sLoaderSelector = new ImageLoaderSelector(config);

        // This single cache instance is passed to every loader created below.
        BitmapMemoryCache configPool = new BitmapMemoryCache(5, true);

        OkHttpClient okHttpClient = OkHttpClientFactory.getClient(config);

        AbstractImageLoader legacyLoader = new TaskFactory(configPool, okHttpClient);
        legacyLoader.setTracker(sImageLoaderTracker);
        legacyLoader.setConfig(config);
        sLoaderSelector.setLoader(ImageLoaderType.LEGACY_LOADER, legacyLoader);

        // Debug logging is set only after the legacy loader is built and configured, so it takes
        // effect for later calls.
        ImageLoaderLog.enabled = config.isDebugEnabled();

        // Glide is registered only when caching is enabled; otherwise the selector has no Glide
        // loader to return.
        if (config.isCacheEnabled()) {
            AbstractImageLoader glideLoader = new GlideImageLoader(configPool, okHttpClient);
            glideLoader.setTracker(sImageLoaderTracker);
            glideLoader.setConfig(config);
            sLoaderSelector.setLoader(ImageLoaderType.GLIDE_LOADER, glideLoader);
        }
        if(config.isFrescoEnabled()){
            AbstractImageLoader frescoLoader = new FrescoOkHttpImageLoader(configPool,okHttpClient);
            frescoLoader.setTracker(sImageLoaderTracker);
            frescoLoader.setConfig(config);
            sLoaderSelector.setLoader(ImageLoaderType.FRESCO_LOADER, frescoLoader);
        }
    }

    /**
     * 初始化Fresco
     */
    @Deprecated
    public static void initFresco(@NonNull Context context) {
        // Builds a local config with Fresco switched on for the check below; the config is not
        // passed to init, so no loaders are registered and the selector is left unchanged.
        ImageLoaderConfig config = new ImageLoaderConfig.ImageLoaderConfigBuilder(context)
                .setFrescoEnabled(true)
                .build();

        if (config.isFrescoEnabled()) {
            OkHttpClient okHttpClient = OkHttpClientFactory.getClient(config);
            FrescoOkHttpImageLoader.initFresco(context, okHttpClient, null);
        }
    }

    public static void getBitmapRawData(Context context, String url, boolean isPause, AbstractImageLoader.ImageLoadCallback callback){
        // Defaults to NETWORK_ONLY, which loadImageFromUrl sends straight to fetchBitmap and which
        // requires a non-null callback.
        getBitmapRawData(context,url,isPause,callback, AbstractImageLoader.FetchLevel.NETWORK_ONLY);
    }

    public static void getBitmapRawData(Context context, String url, boolean isPause, AbstractImageLoader.ImageLoadCallback callback, AbstractImageLoader.FetchLevel level){
        // The request only serves the selector's choice of loader; the fetch itself uses the raw
        // arguments and the level, not this request.
        ImageLoaderRequest request = new ImageLoaderRequest.Builder()
                .context(context)
                .tag(url)
                .preload(isPause)
                .config(callback)
                .build();
        AbstractImageLoader loader = sLoaderSelector.getLoader(request);
        if(loader == null){
            return;
        }
        loader.loadImageFromUrl(context,url,callback,isPause, level);
    }

    /**
     * 此imageview加载图片
     */
    public static void loadImage(ImageView imageView) {
        loadImage(imageView, -1);
    }

    /**
     * 为imageview加载图片
     * @param defaultResourceId 占位图
     */
    public static void loadImage(ImageView imageView, int defaultResourceId) {
        // A placeholder is set only for a positive resource id, so the default -1 from
        // loadImage(ImageView) leaves the view's current image in place.
        if(imageView == null){
            return;
        }else if(defaultResourceId > 0){
            imageView.setImageResource(defaultResourceId);
        }
        // The URL comes from the view's tag; a tag that is not a String gives an empty string.
        String tag = "";
        if(imageView.getTag() instanceof String){
            tag = (String) imageView.getTag();
        }
        ImageLoaderRequest request = new ImageLoaderRequest.Builder()
                .context(imageView.getContext())
                .tag(tag)
                .config((ImageLoadCallback) null)
                .preload(false)
                .targetWidth(defaultResourceId)
                .view(imageView)
                .build();
        // This overload goes through the selected loader's submitRequest rather than its
        // loadImage.
        submitRequest(request);
    }

    public static void loadImage(ImageView imageView, ImageLoadCallback callback) {
        loadImage(imageView,callback,false);
    }

    public static void loadImage(ImageView imageView, ImageLoadCallback callback, boolean preload) {
        // A null view makes the call a no-op, and the callback is not notified.
        if(imageView != null){
            String tag = "";
            if(imageView.getTag() instanceof String){
                tag = (String) imageView.getTag();
            }
            loadImage(imageView.getContext(), tag, imageView, callback, preload);
        }
    }

    public static void loadImage(Context context, String url, ImageLoadCallback callback) {
        loadImage(context,url,callback,false);
    }

    public static void loadImage(Context context, String url, ImageLoadCallback callback, boolean preload) {
        loadImage(context,url,null,callback,preload);
    }

    /**
     * Follows the same build, select and dispatch pattern as getBitmapRawData; the base loadImage
     * then re-checks the context, URL, view and callback, and may take the URL from the view's
     * tag.
     */
    public static void loadImage(Context context, String url, ImageView imageView, ImageLoadCallback callback, boolean preload) {
        ImageLoaderRequest request = new ImageLoaderRequest.Builder()
                .context(context)
                .tag(url)
                .config(callback)
                .preload(preload)
                .view(imageView)
                .build();
        AbstractImageLoader loader = sLoaderSelector.getLoader(request);
        if(loader == null){
            return;
        }
        loader.loadImage(context, imageView, url, callback, preload);
    }

    /**
     * @param paused true-暂停加载图片，false-加载图片
     */
    public static void setPauseWork(boolean paused){
        // Throws if init has not run, since the selector is created there.
        sLoaderSelector.setPaused(paused);
    }

    public static void submitRequest(ImageLoaderRequest request) {
        AbstractImageLoader loader = sLoaderSelector.getLoader(request);
        if(loader == null){
            return;
        }
        // When the selector returns null the request ends here, and no callback it carries is
        // notified.
        loader.submitRequest(request);
    }

    public static void setLogLevel(int logLevel) {
        ImageLoaderLog.setLogLevel(logLevel);
    }

}
