/*
 * Lets a web page load images from Fresco's disk cache through content URIs. openFile pulls an
 * image address out of the URI path and, when that address is cached, returns a read-only
 * descriptor for the cached file; otherwise it returns null. Another branch starts a high-priority
 * prefetch into the disk cache and returns null at once. Every other ContentProvider operation
 * returns null or 0, so the provider serves file reads only.
 */
package com.iqiyi.article.provider;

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
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.feeds.ImageCacheHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

@Keep
public class ImageProvider extends ContentProvider {
    static final String TAG = "ImageProvider11";

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        if (segments == null) {
            return null;
        }
        // Segment 1 is the image type and segment 2 starts the embedded address; a path with fewer
        // than three segments throws IndexOutOfBoundsException.
        String type = segments.get(1);
        int first = uri.getPath().indexOf(segments.get(2));
        int last = uri.getPath().lastIndexOf("/");
        // Android hands the provider the path with "//" made "/": the address's scheme gets its "//" back.
        String cutOurl = uri.getPath().substring(first, last).replaceFirst(":/+", "://");
        Uri originUri = Uri.parse(cutOurl);
        File file = null;
        if (originUri != null || segments.size() == 4) {
            // An address missing from the cache yields null, so the page gets no file.
            if (!ImageCacheHelper.isCached(originUri)) {
                CacheKey cacheKey = ImageCacheHelper.buildCacheKey(originUri);
                ImagePipelineFactory.getInstance().getEncodedMemoryCache().get(cacheKey);
                return null;
            } else {
                file = ImageCacheHelper.getCachedFile(Uri.parse(cutOurl));
            }
        } else if (segments.size() == 5) {
            String webPToggle = segments.get(3);
            String callbackId = segments.get(4);
            if (ImageCacheHelper.isCached(originUri)) {
                file = ImageCacheHelper.getCachedFile(Uri.parse(cutOurl));
            } else {
                // sourceOrLite is true only for type "origin" and is the last argument in the
                // image_load_cb script text.
                final boolean sourceOrLite = type.equals("origin");
                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(originUri).setAutoRotateEnabled(true).setRequestPriority(Priority.HIGH).build();
                // prefetchToDiskCache stores the encoded image on disk without decoding it, so a
                // later openFile for this address can find the file.
                DataSource<Void> dataSource = Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, getContext());
                dataSource.subscribe(new BaseDataSubscriber<Void>() {
                    @Override
                    public void onNewResultImpl(DataSource<Void> dataSource) {
                        // Intermediate results are skipped; only a finished source goes on.
                        if (!dataSource.isFinished()) {
                            return;
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append("javascript:image_load_cb(")
                                .append(callbackId).append(", ")
                                .append("true").append(", ")
                                .append(sourceOrLite).append(")");
                    }

                    @Override
                    public void onFailureImpl(DataSource<Void> dataSource) {
                        Throwable throwable = dataSource.getFailureCause();
                    }

                    @Override
                    public void onProgressUpdate(DataSource<Void> dataSource) {
                        super.onProgressUpdate(dataSource);
                    }
                }, UiThreadImmediateExecutorService.getInstance());
                return null;
            }
        } else {
            return null;
        }
        try {
            // Read-only, so the page can read the cached file but never change it.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (FileNotFoundException e) {
            // 文件不存在时返回 null
        }

        return null;
    }

    /**
     * getType, insert and query return null, and delete and update return 0, so nothing but
     * openFile does any work.
     */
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
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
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

}
