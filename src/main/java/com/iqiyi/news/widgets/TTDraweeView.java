/*
 * Shows images through Fresco with extra rules. A plain URL load is skipped when it equals the
 * last one. When isAppInstalled() is false and AppConfig.hqMode is 2, only images already in the
 * disk caches are loaded. A two-URL mode shows a static image first, fetches a GIF in the
 * background and swaps it in once decoded, unless the view was given other URLs meanwhile. onDraw
 * can overlay a small label bitmap at the top-right corner; it is drawn once and shared by every
 * instance, and static helpers convert dp and sp and look up encoded images in the disk caches.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.App;
import com.iqiyi.news.AppInstallChecker;
import com.iqiyi.news.TextPathFactory;
import com.iqiyi.news.UrlUtil;
import com.iqiyi.news.app.AppConfig;

import java.io.File;

public class TTDraweeView extends SimpleDraweeView {
    /**
     * Last URL given to the string setImageURI overloads; after either call it equals that
     * argument, which is how fetchGIF tells whether the view has moved on.
     */
    String mImgUrl_;
    /**
     * Static URL of the latest two-URL call, compared against mImgUrl_ in the fetchGIF callback.
     */
    String mImgUrl;
    /**
     * Set to true only by setImageURI2; each setImageURI overload clears it.
     */
    boolean fshowGIFFlag = false;
    /**
     * GIF URL of the latest two-URL call; a fetch result for any other GIF URL is dropped.
     */
    String mGIFUrl;
    /**
     * Shared by all instances and built on first use, so its size follows the display density at
     * that moment.
     */
    static Bitmap gGifFlagBmp = null;

    public TTDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public TTDraweeView(Context context) {
        super(context);
    }

    public TTDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TTDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TTDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    static public float dp2px(float dp) {
        // Uses the application's display metrics rather than the view's own context; 27dp at
        // density 2.0 gives 54.0px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, App.get().getResources().getDisplayMetrics());
    }

    static public float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, App.get().getResources().getDisplayMetrics());
    }

    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        // Resets the label so a new image does not inherit it.
        fshowGIFFlag = false;
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .setAutoPlayAnimations(true)
                .build();
        setController(controller);
    }

    public void setImageURI(String imageUrl, boolean animate) {
        fshowGIFFlag = false;
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(imageUrl)
                .setOldController(getController())
                .setAutoPlayAnimations(animate)
                .build();
        setController(controller);
    }


    @Override
    public void setImageURI(String imageUrl) {
        fshowGIFFlag = false;
        // This is an exact, case-sensitive match, so repeating the same URL returns early. That
        // holds even when the previous call loaded nothing because the image was not cached, and a
        // different URL must come first to try again.
        if (mImgUrl_ == null || !mImgUrl_.equals(imageUrl)) {
            mImgUrl_ = imageUrl;
            if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                if (AppInstallChecker.isAppInstalled()) {
                    super.setImageURI(imageUrl, null);
                } else {
                    if (AppConfig.hqMode != 2) {
                        super.setImageURI(imageUrl, null);
                    } else {
                        // isImageDownloaded checks only the two disk caches, so an image held only
                        // in memory does not count.
                        if (isImageDownloaded(imageUrl) == true) {
                            super.setImageURI(imageUrl, null);
                        } else {
                            // Clears the image, while mImgUrl_ keeps the URL.
                            super.setImageURI((String) null, null);
                        }
                    }
                }
            } else {
                // A null or empty URL passes straight through; a null URL leaves mImgUrl_ null, so
                // repeating it reaches this line again.
                super.setImageURI(imageUrl, null);
            }
        }
    }


    @Override
    public void setImageURI(@Nullable String imageUrl, @Nullable Object callerContext) {
        fshowGIFFlag = false;
        // Same rules as the one-argument overload but forwards callerContext, except in the
        // uncached branch, which passes null.
        if (mImgUrl_ == null || !mImgUrl_.equals(imageUrl)) {
            mImgUrl_ = imageUrl;
            if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                if (AppInstallChecker.isAppInstalled()) {
                    super.setImageURI(imageUrl, callerContext);
                } else {
                    if (AppConfig.hqMode != 2) {
                        super.setImageURI(imageUrl, callerContext);
                    } else {
                        if (isImageDownloaded(imageUrl) == true) {
                            super.setImageURI(imageUrl, callerContext);
                        } else {
                            super.setImageURI((String) null, null);
                        }
                    }
                }

            } else {
                super.setImageURI(imageUrl, callerContext);
            }
        }
    }


    public void setImageURI(String imgUrl, final String gifImgUrl) {
        mImgUrl = imgUrl;
        mGIFUrl = gifImgUrl;
        // With the GIF already downloaded, the static image is skipped entirely and mImgUrl_ is
        // not updated by this call.
        if (UrlUtil.isDownloaded(mGIFUrl) == true) {
            onGIFDownloaded(gifImgUrl);
            return;
        }
        // Must run before fetchGIF so that mImgUrl_ equals imgUrl when the callback compares them.
        setImageURI(imgUrl);

        fetchGIF(gifImgUrl);
    }

    void onGIFDownloaded(String gifImgUrl) {
        // Autoplay starts the animation as soon as the GIF is decoded.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(gifImgUrl)
                .setOldController(getController())
                .setAutoPlayAnimations(true)
                .build();
        super.setController(controller);
    }

    void onGIFDownloadFailed() {
        // leave it alone
    }

    /**
     * Fetching pulls the GIF into the pipeline caches. The callbacks run on the UI thread, and
     * the GIF is swapped in only if this view still shows the same images.
     */
    void fetchGIF(final String gifImgUrl) {
        ImageRequest fullReq = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(gifImgUrl))
                .setProgressiveRenderingEnabled(false).build();

        // Only the pipeline's caching matters here; the controller built in onGIFDownloaded
        // requests the same URI again.
        DataSource<CloseableReference<CloseableImage>> imgDataSource = Fresco.getImagePipeline().fetchDecodedImage(fullReq, null);
        imgDataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // onNewResultImpl can also fire before the source is finished, so only a finished
                // source counts. The URL checks drop results for a view that has since been given
                // other URLs.
                if (dataSource.isFinished() && gifImgUrl.equals(mGIFUrl)
                        && TextUtils.equals(mImgUrl, mImgUrl_)) {
                    onGIFDownloaded(gifImgUrl);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // On failure the static image stays shown.
                onGIFDownloadFailed();
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    static public boolean isImageDownloaded(String url) {

        boolean b = false;

        if (url != null && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // Builds the encoded-image key from a plain request for the URI; both disk caches are
            // checked against this key.
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(
                    ImageRequest.fromUri(uri), null);
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)
                    || ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
                b = true;
            }
        }

        return b;
    }

    static public File getImageOnDisk(String url) {
        File localFile = null;
        // do-while(false) serves as a block that break can leave; each break jumps straight to the
        // return.
        do {
            if (url == null) break;
            ImageRequest imageRequest = ImageRequest.fromUri(Uri.parse(url));
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
            if (cacheKey == null) break;
            BinaryResource resource = null;
            // The main cache is tried first; if its resource is null, the method returns null
            // without trying the small cache.
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                // The cast relies on the disk cache being file-backed.
                localFile = resource != null ? ((FileBinaryResource) resource).getFile() : null;
                break;
            }
            // fall back to the small image cache
            if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
                resource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
                if (resource != null) {
                    localFile = ((FileBinaryResource) resource).getFile();
                    break;
                }
            }
        } while (false);
        // Null when the URL is null or neither disk cache holds the key.
        return localFile;
    }


    void makeGifFlagBmp() {

        if (gGifFlagBmp == null) {
            float xdp = dp2px(27);
            float ydp = dp2px(16);
            float size = dp2px(9);
            // The pixel size comes from truncated dp values, e.g. 27dp by 16dp at density 2.0
            // gives 54 by 32 pixels.
            gGifFlagBmp = Bitmap.createBitmap((int) xdp, (int) ydp, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(gGifFlagBmp);
            // Alpha 128 of 255 gives a half-transparent black background.
            canvas.drawARGB(128, 0, 0, 0);
            Path path = TextPathFactory.createTextPath("动图", (int) size);
            RectF rf = new RectF();
            path.computeBounds(rf, false);
            // Centers the text path. With a 54px bitmap and bounds of width 36 and left 1, xfd =
            // (54 - 36) / 2 - 1 = 8, so the text box starts 9px in.
            float xfd = (xdp - rf.width()) / 2 - rf.left;
            float yfd = (ydp - rf.height()) / 2 - rf.top;
            canvas.translate(xfd, yfd);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setDither(true);
            // The filter adds anti-aliasing and bitmap filtering to every paint drawn on this
            // canvas.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawPath(path, paint);

        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing after super places the label on top of the image.
        super.onDraw(canvas);
        if (fshowGIFFlag) {
            drawGifFlag(canvas);
        }
    }

    void drawGifFlag(Canvas canvas) {
        // draw GIF flag on up-right corner

        if (gGifFlagBmp == null) {
            makeGifFlagBmp();
        }

        // A recycled shared bitmap cannot be drawn, so the label is skipped rather than letting
        // the draw throw.
        if (!gGifFlagBmp.isRecycled()) {
            int width = gGifFlagBmp.getWidth();
            int currentWidth = canvas.getWidth();
            // x = canvas width - label width pins the label to the right edge at y 0; a 300px
            // canvas and a 54px label give x 246.
            canvas.drawBitmap(gGifFlagBmp, currentWidth - width, 0, null);
        }

    }

    public void setImageURI2(String imgUrl, boolean markGifFlag){
        setImageURI(imgUrl);
        // Must come after setImageURI, which resets the flag to false.
        fshowGIFFlag = markGifFlag;
    }


}
