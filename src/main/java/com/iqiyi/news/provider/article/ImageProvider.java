/*
 * Serves images through a content provider whose openFile reads a remote image address embedded in
 * the content URI path and returns the image pipeline's disk-cache file for it as a read-only
 * descriptor. If the image is not cached in the five-segment path form, it asks the Fresco
 * pipeline to prefetch the image to disk at high priority and returns null, so the caller gets
 * nothing for this request. The query, insert, update, delete and getType overrides return zero or
 * null.
 */
package com.iqiyi.news.provider.article;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.news.ImageFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

@Keep
public class ImageProvider extends ContentProvider {
    static final String TAG = "ImageProvider11";

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Opens the locally cached file for the image whose address is embedded in the path;
     * otherwise starts a prefetch into the disk cache and returns {@code null}.
     */
    @Nullable
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ParcelFileDescriptor pdf = null;
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments != null) {
            // The second path segment is the scope; it is compared with "origin" when a prefetch
            // is started.
            String scope = pathSegments.get(1);
            // The address runs in the raw path from the first occurrence of the third segment up
            // to the last slash. For example, "/p/origin/host/img/7" gives "host/img", so the
            // final segment is dropped and the embedded address keeps its own slashes.
            String requestUrl = uri.getPath().substring(uri.getPath().indexOf(pathSegments.get(2)), uri.getPath().lastIndexOf("/"));
            Uri remoteUri = Uri.parse(requestUrl);
            // Only the five-segment form carries a default image and an image key in the last two
            // segments. Paths of any other size go to the branches further down.
            if (remoteUri != null && pathSegments.size() == 5) {
                if (pathSegments.size() == 5) {
                    String defaultImg = pathSegments.get(3);
                    final String imageKey = pathSegments.get(4);
                    // On a cache hit the file opens read-only. A FileNotFoundException from the
                    // open leaves pdf null.
                    if (ImageFileUtils.isInDiskCache(remoteUri)) {
                        File file = ImageFileUtils.getDiskCacheFile(Uri.parse(requestUrl));
                        try {
                            pdf = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                        } catch (FileNotFoundException e) {
                        }
                    } else {
                        // Captured as a final local so that the asynchronous callback can read it
                        // after openFile has returned.
                        final boolean equals = scope.equals("origin");
                        // openFile does not wait for this prefetch. The subscriber's callbacks run
                        // through the UI-thread immediate executor, and this request still returns
                        // null.
                        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequestBuilder.newBuilderWithSource(remoteUri)
                                .setAutoRotateEnabled(true).setRequestPriority(Priority.HIGH).build(), getContext()).subscribe(new BaseDataSubscriber<Void>() {
                            @Override
                            protected void onNewResultImpl(DataSource<Void> dataSource) {
                                // Intermediate results are ignored; only a finished data source
                                // goes on.
                                if (!dataSource.isFinished()) {
                                    return;
                                }
                                // Builds the text of an image_load_cb JavaScript call from the
                                // image key, a success flag and the origin flag.
                                new StringBuilder().append("javascript:image_load_cb(").append(imageKey).append(", ").append("true").append(", ").append(equals).append(")");
                            }

                            @Override
                            protected void onFailureImpl(DataSource<Void> dataSource) {
                                Throwable t = dataSource.getFailureCause();
                            }

                            @Override
                            public void onProgressUpdate(DataSource<Void> source) {
                                super.onProgressUpdate(source);
                            }
                        }, UiThreadImmediateExecutorService.getInstance());
                    }
                }
            } else if (ImageFileUtils.isInDiskCache(remoteUri)) {
                // For path shapes other than five segments, the cached file is served when one
                // exists, without prefetching.
                File file = ImageFileUtils.getDiskCacheFile(Uri.parse(requestUrl));
                try {
                    pdf = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                } catch (FileNotFoundException e) {

                }
            } else {
                // Otherwise the image's cache key is looked up in the encoded memory cache.
                CacheKey cacheKey = ImageFileUtils.getCacheKey(remoteUri);
                if (ImagePipelineFactory.getInstance().getEncodedMemoryCache().get(cacheKey) != null) {
                }
            }
            if (pathSegments.size() == 3 && pdf == null) {
            }
        }
        // Null means no readable cached file was found for this URI.
        return pdf;
    }
}
