/*
 * Loads images for views or callbacks: submitRequest checks the shared memory cache, and on a miss
 * hands a LoadTask to the executor, whose worker downloads with OkHttp, decodes, caches and
 * delivers. Delivery always goes through mainHandler, so views and callbacks are touched on the
 * main thread whether the bitmap came from the cache, the network or a finished duplicate. Each
 * task's getDedupKey is its URL, the key that matches duplicate requests.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import org.velreren.basecore.imageloader.AbstractImageLoader;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The legacy image loader: fetches over the shared OkHttpClient on a pool that runs one download
 * per URL (later requests for the same URL wait for its bitmap), decodes, caches in the shared
 * memory cache and fills the view or the callback on the main thread.
 */
public class TaskFactory extends AbstractImageLoader {
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The executor receives a map from keys to tasks along with its pool settings: 2 core and 4
     * maximum threads, with idle ones ending after 30 seconds.
     */
    private final TaskThreadPoolExecutor executor = new TaskThreadPoolExecutor(2, 4, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("ImageLoader", android.os.Process.THREAD_PRIORITY_BACKGROUND),
            new ThreadPoolExecutor.DiscardOldestPolicy(), new HashMap<String, AbstractTask>());

    public TaskFactory(BitmapMemoryCache pool, OkHttpClient client) {
        super(pool);
        this.client = client;
    }

    @Override
    protected void loadImageInto(Context context, ImageView imageView, String url, ImageLoadCallback callback, boolean isPause) {
        submitRequest(new ImageLoaderRequest.Builder().context(context).tag(url).config(callback)
                .preload(isPause).view(imageView).build());
    }

    @Override
    protected void fetchBitmap(Context context, String url, ImageLoadCallback callback, boolean isPause, FetchLevel level) {
        submitRequest(new ImageLoaderRequest.Builder().context(context).tag(url).config(callback)
                .preload(isPause).fetchLevel(level).build());
    }

    @Override
    protected void submitRequest(ImageLoaderRequest request) {
        String url = request.getTag();
        if (TextUtils.isEmpty(url)) {
            // An empty or null URL still goes through the executor, and its NullTask reports
            // failure on the main thread.
            executor.execute(new NullTask(request));
            return;
        }
        Bitmap cached = threadPool == null ? null : threadPool.getBitmap(url);
        if (cached != null) {
            hitCount++;
            // A cache hit skips the executor: a fresh LoadTask is built only to post the cached
            // bitmap.
            new LoadTask(request).deliver(cached);
            return;
        }
        missCount++;
        executor.execute(new LoadTask(request));
    }

    /** Loads one request's URL; a waiting duplicate gets the first one's bitmap. */
    class LoadTask extends AbstractTask {
        final ImageLoaderRequest request;
        TaskResult<Bitmap> result;

        LoadTask(ImageLoaderRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            String url = request.getTag();
            tracker.startTracking(url, 0);
            Bitmap bitmap = null;
            // try-with-resources closes the response and its body stream even when decoding
            // throws.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    // decodeStream returns null for data it cannot decode, and that null is then
                    // delivered as a failure.
                    bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                }
            } catch (Exception e) {
                ImageLoaderLog.logError("TaskFactory", "load failed: " + url + " " + e);
            }
            tracker.endTracking(url, bitmap != null, 0);
            if (bitmap != null && threadPool != null) {
                threadPool.putBitmap(url, bitmap);
            }
            result = new TaskResult<>(bitmap);
            deliver(bitmap);
        }

        void deliver(final Bitmap bitmap) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ImageLoadCallback callback = request.getConfig();
                    if (bitmap == null) {
                        if (callback != null) callback.onFailure(-1);
                        return;
                    }
                    // The bitmap is set only when the view's tag still equals this URL, so a view
                    // reused for another image keeps the newer one; the callback hears of success
                    // either way.
                    if (request.getView() instanceof ImageView
                            && TextUtils.equals(request.getTag(), String.valueOf(request.getView().getTag()))) {
                        ((ImageView) request.getView()).setImageBitmap(bitmap);
                    }
                    if (callback != null) callback.onSuccess(bitmap, "ok");
                }
            });
        }

        @Override
        public Object getDedupKey() {
            return request.getTag();
        }

        @Override
        protected void onFinished(TaskResult<?> result, boolean finish) {
            // A null result is delivered as a failure, as if the download had returned nothing.
            deliver(result == null ? null : (Bitmap) result.data);
        }

        @Override
        protected TaskResult<?> getResult() {
            return result;
        }

        @Override
        protected String getName() {
            // Two requests for one URL get different names when they target different views, or
            // when there is no view and the requests themselves differ.
            return request.getTag() + "@" + System.identityHashCode(request.getView() != null ? request.getView() : request);
        }
    }

    /** A request without a URL: nothing is fetched, the caller hears of the failure. */
    class NullTask extends LoadTask {
        NullTask(ImageLoaderRequest request) {
            super(request);
        }

        @Override
        public void run() {
            deliver(null);
        }
    }
}
