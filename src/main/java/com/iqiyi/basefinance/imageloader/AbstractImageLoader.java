/*
 * Common entry point for image loaders: load() checks and normalizes each request, counts it and
 * hands it to a subclass's doLoad. The context is reduced to the application context, falling back
 * to the image view's context when none is given. A missing URL is taken from the view's tag when
 * that tag is a String. Requests without a context or URL report error -4 to the callback, and
 * requests with neither a view nor a callback are dropped without any callback.
 */
package com.iqiyi.basefinance.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.iqiyi.feeds.DebugLog;
import com.iqiyi.feeds.ImageDispatcher;
import com.iqiyi.feeds.ImageDownloader;

import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractImageLoader {
    protected ImageDispatcher dispatcher;
    /**
     * These counters are static, so they are shared by all loader instances in the process.
     * AtomicLong keeps increments from concurrent callers intact.
     */
    protected static AtomicLong loadCount = new AtomicLong(0);
    public static AtomicLong loadSuccessCount = new AtomicLong(0);
    public static AtomicLong loadFailCount = new AtomicLong(0);
    private final String logTag = "AbstractImageLoader";

    public ImageDownloader downloader = null;

    /**
     * Each instance starts with its own new ImageDownloader, which setDownloader can replace.
     */
    public AbstractImageLoader(ImageDispatcher aCache) {
        downloader = new ImageDownloader();
        dispatcher = aCache;
    }

    public enum FetchLevel {
        FULL_FETCH,
        DISK_CACHE,
        ENCODED_MEMORY_CACHE,
        BITMAP_MEMORY_CACHE,
        NETWORK_ONLY,
        NETWORK_AND_CACHE;
    }

    public enum ImageType {
        PNG,
        JPG,
        CIRCLE,
        GIF
    }

    public interface LoadCallback {
        public void onSuccess(Bitmap bmp, String source);

        public void onError(int result_code);
    }

    /**
     * Example: load(null, view, null, ...) on a view tagged with a String URL loads that URL using
     * the view's application context.
     */
    public void load(Context context, @Nullable final ImageView imageView, @Nullable String url, ImageType imageType, @Nullable final LoadCallback callBack, boolean isActivate) {
        Context tmpContext = context;
        if (tmpContext == null && imageView != null && imageView.getContext() != null) {
            tmpContext = imageView.getContext();
        }
        if (tmpContext != null) {
            tmpContext = tmpContext.getApplicationContext();
        }

        if (TextUtils.isEmpty(url) && imageView != null && imageView.getTag() instanceof String) {
            url = (String) imageView.getTag();
        }

        if (tmpContext == null || TextUtils.isEmpty(url)) {
            DebugLog.e(logTag, "param context==null or url==null");
            if (callBack != null) {
                callBack.onError(-4);
            }
            return;
        }
        if (imageView == null && callBack == null) {
            DebugLog.e(logTag, "param imageView==null and imgListener==null, abort this request");
            return;
        }
        // Counted only after both checks pass, so rejected requests do not raise loadCount.
        loadCount.incrementAndGet();
        DebugLog.log(logTag, "total load image count=", loadCount);
        doLoad(tmpContext, imageView, url, imageType, callBack, isActivate);
    }

    public void setDownloader(ImageDownloader aDownloader) {
        downloader = aDownloader;
    }

    /**
     * Receives an application context and a non-empty URL. imageView or callBack may be null, but
     * not both.
     */
    protected abstract void doLoad(@NonNull final Context target, @Nullable final ImageView imageView, final String url, ImageType imageType, @Nullable final LoadCallback callBack, boolean isActivate);
}
