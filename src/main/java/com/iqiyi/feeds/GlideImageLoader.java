/*
 * Image loader that turns its two entry points into ImageLoaderRequest objects and hands them to
 * submitRequest. loadImageInto targets an ImageView; fetchBitmap has no view and asks for low
 * priority. setConfig stores the config's context after updating the base class.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import okhttp3.OkHttpClient;

import org.velreren.basecore.imageloader.AbstractImageLoader;

// submitRequest does nothing yet, so requests are built but not loaded.
public class GlideImageLoader extends AbstractImageLoader {
    private final OkHttpClient client;
    private Context context;
    private final Handler mainHandler;

    /**
     * The Handler is bound to the main looper, so the loader can be constructed on any thread.
     */
    public GlideImageLoader(BitmapMemoryCache config, OkHttpClient client) {
        super(config);
        this.client = client;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void setConfig(ImageLoaderConfig config) {
        super.setConfig(config);
        // Runs after the base class update, so the stored context always comes from the latest
        // config.
        context = config.getContext();
    }

    @Override
    public void submitRequest(ImageLoaderRequest request) {

    }

    @Override
    public void loadImageInto(Context context, ImageView imageView, String url, ImageLoadCallback imageCallBack, boolean isFullQuality) {
        ImageLoaderLog.logInfo("GlideImageLoaderImpl", "loadImageImpl(), image loaded by glide loader, url=", url);
        // No fetch level is set here, and no tracking starts, unlike in the Fresco loader.
        ImageLoaderRequest request = new ImageLoaderRequest.Builder()
                .context(context)
                .tag(url)
                .config(imageCallBack)
                .preload(isFullQuality)
                .view(imageView)
                .build();
        submitRequest(request);
    }

    @Override
    public void fetchBitmap(Context context, String url, ImageLoadCallback callback, boolean isFullQuality, FetchLevel fetchLevel) {
        // fetchLevel must not be null, since its name is logged before the request is built.
        ImageLoaderLog.logInfo("GlideImageLoaderImpl", "fetchBitmapRawDataImpl(), url=", url, ", isFullQuality=" , isFullQuality, ", fetchLevel=", fetchLevel.name());
        // lowPriority marks viewless fetches below view loads; the caller's fetchLevel passes
        // through unchanged.
        ImageLoaderRequest request = new ImageLoaderRequest.Builder()
                .context(context)
                .tag(url)
                .lowPriority()
                .config(callback)
                .preload(isFullQuality)
                .fetchLevel(fetchLevel)
                .build();
        submitRequest(request);
    }
}
