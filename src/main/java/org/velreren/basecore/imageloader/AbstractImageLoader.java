/*
 * Base class for image loaders: the public loadImage and loadImageFromUrl methods check and
 * normalize their arguments, then hand the work to a subclass's loadImageInto or fetchBitmap.
 * loadImage takes the application context from the given context or from the ImageView. When the
 * URL is empty it falls back to the view's String tag, and it reports a failure through the
 * callback before anything is dispatched. loadImageFromUrl sends the two network fetch levels
 * straight to fetchBitmap and routes every other level, including null, through loadImage without
 * a view. A static load counter, a tracker and the cache given at construction are available to
 * subclasses.
 */
package org.velreren.basecore.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.iqiyi.feeds.ImageLoadTracker;
import com.iqiyi.feeds.ImageLoaderConfig;
import com.iqiyi.feeds.BitmapMemoryCache;
import com.iqiyi.feeds.ImageLoaderLog;
import com.iqiyi.feeds.ImageLoaderRequest;

/**
 * 图片获取器的基类,详细调用参考{@link ImageLoader}类
 */

public abstract class AbstractImageLoader {

    /**
     * Counts requests that passed the checks in loadImage and were dispatched to loadImageInto; it
     * is static, so it sums over every loader instance.
     */
    protected static volatile long loadCount;
    public static volatile long hitCount;
    public static volatile long missCount;

    public enum ImageType {
        PNG,
        JPG,
        CIRCLE,
        GIF
    }

    public enum FetchLevel {
        /**
         * 获取原始bytes
         */
        FULL_FETCH,
        /**
         * 从硬盘加载原始bytes
         */
        DISK_CACHE,
        /**
         * 解码内存缓存获取
         */
        ENCODED_MEMORY_CACHE,
        /**
         * Bitmap内存缓存获取
         */
        BITMAP_MEMORY_CACHE,
        /**
         * 从网络加载原始bytes
         */
        NETWORK_ONLY,
        NETWORK_AND_CACHE
    }

    public enum ImageLoaderType {
        LEGACY_LOADER,
        FRESCO_LOADER,
        GLIDE_LOADER
    }
    /**
     * Read from Resources.getSystem() once, when the class loads, so it holds the system display
     * metrics, not those of any app or activity configuration.
     */
    protected static DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();

    private final String logTag = "AbstractImageLoader";
    /**
     * A fresh tracker is created in the constructor; setTracker replaces it, which lets several
     * loaders share one instance.
     */
    public ImageLoadTracker tracker = null;
    public BitmapMemoryCache threadPool;

    public AbstractImageLoader(BitmapMemoryCache pool) {
        tracker = new ImageLoadTracker();
        threadPool = pool;
    }

    protected abstract void loadImageInto(Context context , ImageView imageView, String url,
                                       ImageLoadCallback callback, boolean isPause);

    /**
     * 提交一个图片请求
     *
     * @param request ImageLoaderRequest ImageLoaderRequest描述了图片请求信息
     */
    protected abstract void submitRequest(ImageLoaderRequest request);

    protected abstract void fetchBitmap(Context context, String url,
                                        ImageLoadCallback callback, boolean isPause, FetchLevel level);
    public void loadImage(Context context, ImageView imageView, String url,
                          ImageLoadCallback callback, boolean isPause){
        Context applicationContext = null;
        // A null context is replaced by the view's own context; either way, loadImageInto always
        // receives the application context, never the caller's context.
        if(context == null && imageView != null && imageView.getContext() != null){
            context = imageView.getContext();
            applicationContext = context.getApplicationContext();
        }else if(context != null){
            applicationContext = context.getApplicationContext();
        }

        // An empty or null URL falls back to the view's tag when that tag is a String, e.g. url
        // null with tag "a.png" loads "a.png"; a tag of another type leaves the URL empty, and the
        // check below then rejects the call.
        if (TextUtils.isEmpty(url)) {
            if(imageView != null && imageView.getTag() instanceof String){
                url = (String) imageView.getTag();
            }else{
                url = "";
            }
        }

        // A missing context or URL is reported with code -1, so a caller that passed a callback
        // learns of the rejection.
        if (applicationContext == null || TextUtils.isEmpty(url)) {
            ImageLoaderLog.logError(logTag, "param context==null or url==null");
            if (callback != null) {
                callback.onFailure(-1);
            }
            return;
        }
        // With neither a view to fill nor a callback to notify the result would go nowhere, so the
        // request is dropped after logging, without onFailure.
        if(imageView == null && callback == null){
            ImageLoaderLog.logError(logTag, "param imageView==null and imgListener==null, abort this request");
            return;
        }
        loadCount++;
        ImageLoaderLog.logVerbose(logTag, "total load image count=", loadCount);
        loadImageInto(applicationContext, imageView, url, callback, isPause);

    }

    /**
     * 下载并回调图片,不填充到imageView中
     *
     * @param context  app context
     * @param url      image url
     * @param callback callback {@link ImageLoadCallback}
     * @param isPause  在loader暂停时，是否进行加载
     * @param level    从哪一级进行加载,@see {@link FetchLevel}
     */
    public void loadImageFromUrl(Context context, String url, ImageLoadCallback callback, boolean isPause, FetchLevel level){
        // Only NETWORK_ONLY and NETWORK_AND_CACHE go to fetchBitmap; they need a callback because
        // there is no view, and a rejection here only logs and never calls onFailure.
        if((level != null && (level == FetchLevel.NETWORK_ONLY || level == FetchLevel.NETWORK_AND_CACHE))){
            if (context == null || TextUtils.isEmpty(url) || callback == null) {
                ImageLoaderLog.logError(logTag,
                        "param context==null or url==null or imgListener==null");
                return;
            }
            fetchBitmap(context.getApplicationContext(), url, callback, isPause, level);

        }else{
            // Every other level, including null, goes through loadImage with a null view, so the
            // level is not passed on and loadImage's checks apply.
            loadImage(context, null, url, callback, isPause);
        }
    }

    /**
     * set ImageLoader config info
     * @param config ImageLoaderConfig
     */
    public void setConfig(ImageLoaderConfig config){

    }

    public static interface LoaderMarker {
        ;
    }

    /**
     * set the load tracker
     *
     * @param tracker the tracker to use
     */
    public void setTracker(ImageLoadTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * 暂停此类图片loader的加载
     *
     * @param isPause Loader是否处于暂停状态
     */
    public void setPauseWork(boolean isPause){

    }

    /**
     * image load callback
     */
    public interface ImageLoadCallback {
        /**
         * callback when load image success
         *
         * @param bitmap        image's bitmap
         * @param resultCodeMsg message
         */
        void onSuccess(Bitmap bitmap,String resultCodeMsg);

        /**
         * callback when load image fail
         *
         * @param code error code
         */
        void onFailure(int code);

    }

}
