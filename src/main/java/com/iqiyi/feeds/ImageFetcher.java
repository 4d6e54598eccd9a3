/*
 * Downloads an image's encoded bytes through Fresco's image pipeline, decodes them into a Bitmap
 * with BitmapFactory, and reports the outcome to a BitmapCallback. Both subscriber methods run
 * through UiThreadImmediateExecutorService, so the callbacks arrive on the UI thread.
 */
package com.iqiyi.feeds;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Closeables;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.InputStream;

public class ImageFetcher {

    /**
     * Both methods do nothing by default, so a caller overrides only the ones it needs.
     */
    public static class BitmapCallback {
        public void onBitmapLoaded(Bitmap bitmap) {}
        public void onFailure() {}
    }

    public static void fetchBitmap(Uri uri, final BitmapCallback callback) {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();

        // fetchEncodedImage delivers undecoded bytes in a pooled buffer, held by a
        // CloseableReference that has to be closed after use.
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = imagePipeline.fetchEncodedImage(ImageRequestBuilder.newBuilderWithSource(uri).build(), null);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
                // A null result triggers neither callback. Otherwise the finally blocks close the
                // stream first and the reference last, so the pooled buffer is released even if
                // decoding throws. The Bitmap no longer needs the buffer once decodeStream has
                // returned.
                if (ref != null) {
                    try {
                        PooledByteBuffer buffer = ref.get();
                        InputStream is = new PooledByteBufferInputStream(buffer);
                        try {
                            // decodeStream returns null for bytes it cannot decode, which is
                            // reported as onFailure. An exception thrown here is only printed, and
                            // no callback runs.
                            Bitmap bitmap = BitmapFactory.decodeStream(is);
                            if (bitmap != null) {
                                if (callback != null) {
                                    callback.onBitmapLoaded(bitmap);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            Closeables.closeQuietly(is);
                        }
                    } finally {
                        CloseableReference.closeSafely(ref);
                    }
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
