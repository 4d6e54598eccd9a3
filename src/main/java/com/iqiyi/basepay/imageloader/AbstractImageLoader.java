/*
 * Base for image loaders: subclasses supply displayImage, which shows an image in a view or hands
 * it to a listener, and fetchImage, which fetches by fetch level. loadImage checks and normalizes
 * a request before passing it to displayImage. loadImageByUrl is loadImage with no view.
 * loadImageWithLevel sends the two network levels to fetchImage and every other level through
 * loadImage. The static counters are shared by all loader instances in the process.
 */
package com.iqiyi.basepay.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.ImageCache;
import com.iqiyi.feeds.ImageFetcher;
import com.iqiyi.feeds.LogUtils;

import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractImageLoader {
    private final String logTag = "AbstractImageLoader";
    /**
     * Counts requests that passed validation in loadImage and reached displayImage, summed across
     * all instances.
     */
    protected static AtomicLong totalLoadCount = new AtomicLong(0L);
    public static AtomicLong pendingCount = new AtomicLong(0L);
    public static AtomicLong finishedCount = new AtomicLong(0L);
    /**
     * Each loader starts with its own new ImageCache; setCache can replace it afterwards.
     */
    public ImageCache cache = null;
    protected ImageFetcher fetcher = null;

    public enum ImageType {
        PNG,
        JPG,
        CIRCLE,
        GIF
    }

    public enum FetchLevel {
        FULL_FETCH,
        DISK_CACHE,
        ENCODED_MEMORY_CACHE,
        BITMAP_MEMORY_CACHE,
        NETWORK_ONLY,
        NETWORK_AND_CACHE
    }

    /**
     * This class is a image load listener with empty implementation. Use this
     * class if you just want to implement some callback methods.
     */
    public static class EmptyImageLoadListener implements ImageLoadListener {
        @Override
        public void onSuccess(Bitmap bitmap, String url) {

        }

        @Override
        public void onError(int errorCode) {

        }
    }

    /**
     * Callback for one load: onSuccess receives the bitmap and its url, and onError receives a
     * code, which is -4 when loadImage rejects the request for a missing context or url.
     */
    public interface ImageLoadListener {

        void onSuccess(Bitmap bitmap, String url);

        void onError(int errorCode);
    }

    public AbstractImageLoader(ImageFetcher fetcher) {
        this.cache = new ImageCache();
        this.fetcher = fetcher;
    }

    protected abstract void fetchImage(Context avatarLocalConfig, String url, ImageLoadListener imgListener, boolean hasAnim, FetchLevel fetchLevel);

    protected abstract void displayImage(Context context, ImageView imageView, String logTag, ImageType imageType, ImageLoadListener imgListener, boolean hasAnim);

    public void setCache(ImageCache cache) {
        this.cache = cache;
    }

    /**
     * load image for url, put it into imageView when success.
     *
     * @param context     Context
     * @param imageView   ImageView
     * @param url         String
     * @param imageType   please see {@link ImageType}
     * @param imgListener please see {@link ImageLoadListener}
     * @param hasAnim     boolean value if need animation
     */
    public void loadImage(Context context, ImageView imageView, String url,
                          AbstractImageLoader.ImageType imageType, ImageLoadListener imgListener, boolean hasAnim) {
        // The application context is kept rather than the caller's context. When context is null
        // it is taken from imageView, and it stays null if neither is available.
        Context actualContext = null;
        if (context == null) {
            if (imageView != null && imageView.getContext() != null) {
                actualContext = imageView.getContext().getApplicationContext();
            }
        } else {
            actualContext = context.getApplicationContext();
        }
        // An empty url falls back to the view's tag when that tag is a String, so a view whose tag
        // holds the address can be loaded with a null url.
        if (CommonUtils.isEmpty(url)) {
            String urlTag = "";
            if (imageView != null) {
                Object objTag = imageView.getTag();
                if (objTag instanceof String) {
                    urlTag = (String) objTag;
                    url = urlTag;
                }
            }
        }

        // Without a context or url, the request fails through onError(-4) if a listener exists;
        // otherwise it is only logged.
        if (actualContext == null || CommonUtils.isEmpty(url)) {
            LogUtils.e(logTag, "param context==null or url==null");
            if (imgListener != null) {
                imgListener.onError(-4);
            }
        } else {
            // With no view to show the image in and no listener to notify, the request is dropped
            // before it is counted.
            if (imageView == null && imgListener == null) {
                LogUtils.e(logTag, "param imageView==null and imgListener==null, abort this request");
                return;
            }
            totalLoadCount.incrementAndGet();
            LogUtils.log(logTag, "total load image count=", totalLoadCount);
            // The resolved url is passed as displayImage's third argument.
            displayImage(actualContext, imageView, url, imageType, imgListener, hasAnim);
        }
    }

    /**
     * fetch img by url
     *
     * @param context     Context
     * @param url         String
     * @param imageType   please see {@link ImageType}
     * @param imgListener following image load listener
     * @param hasAnim     boolean value
     */
    public void loadImageByUrl(Context context, String url,
                               ImageType imageType,
                               ImageLoadListener imgListener, boolean hasAnim) {
        loadImage(context, null, url, imageType, imgListener, hasAnim);

    }

    public void loadImageWithLevel(Context context, String url,
                                   ImageType imageType,
                                   ImageLoadListener imgListener, boolean hasAnim, FetchLevel fetchLevel) {
        // Only NETWORK_ONLY and NETWORK_AND_CACHE go to fetchImage, and these require a non-null
        // listener. Invalid parameters here are only logged and no callback fires, unlike
        // loadImage's onError(-4). All other levels ignore fetchLevel and follow loadImage's
        // rules.
        if (fetchLevel == FetchLevel.NETWORK_ONLY
                || (fetchLevel == FetchLevel.NETWORK_AND_CACHE)) {
            // Use this fetch image.
            if (context == null || CommonUtils.isEmpty(url)
                    || imgListener == null) {
                LogUtils.e(logTag,
                        "param context==null or url==null or imgListener==null");
            } else {
                fetchImage(context.getApplicationContext(), url, imgListener, hasAnim, fetchLevel);
            }
        } else {
            // use this one to load image.
            loadImage(context, null, url, imageType, imgListener, hasAnim);
        }
    }

}
