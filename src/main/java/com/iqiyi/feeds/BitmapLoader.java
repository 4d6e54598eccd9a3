/*
 * Fetches the encoded bytes of an image through the Fresco pipeline and decodes them into a Bitmap
 * with BitmapFactory, reporting the outcome through an optional callback. Subscriber methods run
 * on UiThreadImmediateExecutorService, so decoding and the callback happen on the UI thread.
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
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class BitmapLoader {
    public static void loadBitmap(Uri uri, final BitmapLoadCallback callback) {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .build();
        // The encoded image is requested, so decoding happens here with BitmapFactory rather than
        // in the pipeline.
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = imagePipeline.fetchEncodedImage(imageRequest,
                null);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                final CloseableReference<PooledByteBuffer> imageReference = dataSource.getResult();
                // When the data source yields no result, neither onSuccess nor onFailure is
                // called.
                if (imageReference != null) {
                    try {
                        final PooledByteBuffer pooledByteBuffer = imageReference.get();
                        PooledByteBufferInputStream inputStream = new PooledByteBufferInputStream(pooledByteBuffer);
                        try {
                            // A null bitmap means the bytes could not be decoded and is reported
                            // as onFailure; a thrown exception is only printed and leaves the
                            // callback uncalled.
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            if (bitmap != null) {
                                if (callback != null) {
                                    callback.onSuccess(bitmap);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The stream is closed first, then the outer finally releases the
                            // reference so the pooled buffer goes back to Fresco even when
                            // decoding throws.
                            Closeables.closeQuietly(inputStream);
                        }
                    } finally {
                        CloseableReference.closeSafely(imageReference);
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

    /**
     * Both methods are empty, so callers override only the outcomes they need.
     */
    public static class BitmapLoadCallback {
        public void onSuccess(Bitmap bitmap) {

        }

        public void onFailure() {

        }
    }
}
