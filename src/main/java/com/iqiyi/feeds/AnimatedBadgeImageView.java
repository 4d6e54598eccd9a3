/*
 * A Fresco drawee view that loads images under a network-aware policy and can paint a small
 * translucent label in its top-right corner over the image. setImage shows the full image with
 * auto-playing animation when it is already disk-cached, otherwise it shows the preview URI and
 * prefetches the full one, swapping to it once the fetch finishes if fullUri has not changed
 * meanwhile. The String setImageURI overloads skip a URI equal to lastUri, and off Wi-Fi with
 * AppConfig.imageLoadMode 2 they clear the image unless it is disk-cached. Each setImageURI
 * overload and setImageUriWithAutoPlay clears the badge flag, and onDraw reads it.
 */
package com.iqiyi.feeds;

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

import com.iqiyi.App;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.datasource.network.api.AppConfig;

import java.io.File;

public class AnimatedBadgeImageView extends SimpleDraweeView {

    /**
     * Read by onDraw; cleared by every setImageURI overload and by setImageUriWithAutoPlay, and
     * set only by setAnimatedImageUri after its load call, so that clear does not undo it.
     */
    boolean showAnimatedBadge = false;

    /**
     * URI last passed to a String setImageURI overload, used to skip repeated requests for it;
     * reset to null when cache-only mode clears the image or a controller is set directly, so the
     * next call with any URI loads again.
     */
    String lastUri;
    /**
     * Full-size URI from the latest setImage call; the prefetch callback compares against it so a
     * late result for an older item does not replace the current image.
     */
    String fullUri;
    String imageUri;
    /**
     * Uses the application's display metrics, so it works without a view context; e.g. 9 sp at
     * density 2.0 and font scale 1.0 gives 18 px.
     */
    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, App.get().getResources().getDisplayMetrics());
    }

    /**
     * Density-independent counterpart of spToPx; e.g. dpToPx(27) at density 3.0 is 81 px.
     */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, App.get().getResources().getDisplayMetrics());
    }
    public AnimatedBadgeImageView(Context context) {
        super(context);


    }

    /**
     * Checks the main disk cache and then the small-image disk cache for the URL's encoded bytes,
     * using the default factory's key for a plain request built from the URI; null or empty input
     * gives false.
     */
    public static boolean isCached(String imageUrl) {
        boolean cached = false;
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
            Uri uri = Uri.parse(imageUrl);

            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri), null);
            cached = ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey) || ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey);
        }
        return cached;
    }

    /**
     * Returns the disk-cache file holding the URL's encoded bytes, main cache first and then the
     * small-image cache, or null when the URL is null, not cached, or the cache hands back no
     * resource; the cast requires a file-backed cache.
     */
    public static File getCachedFile(String imageUrl) {
        File cachedFile = null;
        if (imageUrl == null) {
            return null;
        }
        ImageRequest imageRequest = ImageRequest.fromUri(Uri.parse(imageUrl));

        CacheKey cacheKey =
                DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        if (cacheKey != null) {
            BinaryResource resource;
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                if (resource == null) {
                    return null;
                }
                cachedFile = ((FileBinaryResource) resource).getFile();
            } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
                resource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
                if (resource == null) {
                    return null;
                }
                cachedFile = ((FileBinaryResource) resource).getFile();

            }

        }
        return cachedFile;
    }

    public AnimatedBadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedBadgeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnimatedBadgeImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public AnimatedBadgeImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    /**
     * Shared by all instances and built once on first draw; if it is ever recycled, drawBadge
     * skips drawing rather than rebuilding it.
     */
    static Bitmap badgeBitmap = null;

    /**
     * Renders the badge once as a 27x16 dp half-transparent black rectangle with the label drawn
     * centered as a white 9 dp text path; e.g. at density 2 the bitmap is 54x32 px.
     */
    void createBadgeBitmap() {
        if (badgeBitmap == null) {
            float width = dpToPx(27);
            float height = dpToPx(16);
            float textSize = dpToPx(9);

            badgeBitmap = Bitmap.createBitmap(((int) width), (int) height, Bitmap.Config.ARGB_8888);
            Canvas tmpCanvas = new Canvas(badgeBitmap);
            // Alpha 0x80 is about 50% opaque black behind the text.
            tmpCanvas.drawARGB(0x80, 0, 0, 0);
            Path gifPath = TextPathFactory.createTextPath("动图", (int) textSize);
            RectF bounds = new RectF();
            gifPath.computeBounds(bounds, false);
            // Centers the path's bounding box; subtracting bounds.left and bounds.top cancels any
            // offset of the path from its origin, e.g. width 54, bounds width 30 and left 2 give
            // dx = 12 - 2 = 10.
            tmpCanvas.translate((width - bounds.width()) / 2 - bounds.left, (height - bounds.height()) / 2 - bounds.top);

            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setDither(true);
            tmpCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            tmpCanvas.drawPath(gifPath, paint);
        }
    }

    /**
     * Draws the badge flush with the canvas's top-right corner, building the shared bitmap lazily.
     */
    void drawBadge(Canvas canvas) {
        if (badgeBitmap == null) {
            createBadgeBitmap();
        }
        if (badgeBitmap.isRecycled()) {
            return;
        }
        int badgeWidth = badgeBitmap.getWidth();
        int canvasWidth = canvas.getWidth();
        canvas.drawBitmap(badgeBitmap, canvasWidth - badgeWidth, 0, null);
    }

    /**
     * fullUri is stored before anything loads because the prefetch callback checks it; when
     * ImageCacheChecker reports the full image cached it is shown at once, otherwise the preview
     * shows while the full image is fetched.
     */
    public void setImage(String imageUri, String fullUri) {
        this.imageUri = imageUri;
        this.fullUri = fullUri;
        if (ImageCacheChecker.isImageCached(fullUri)) {
            setAutoPlayImageUri(fullUri);
        } else {
            setImageURI(imageUri);
            prefetchImage(fullUri);
        }
    }

    /**
     * setImageURI(String) clears the badge flag, so the flag must be set after it, as here.
     */
    public void setAnimatedImageUri(String uri, boolean showAnimatedImage) {
        setImageURI(uri);
        showAnimatedBadge = showAnimatedImage;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showAnimatedBadge) {
            drawBadge(canvas);
        }
    }

    /**
     * Bypasses the dedup and network policy; clearing lastUri lets a later setImageURI with the
     * earlier preview URI load again instead of returning early, and passing the old controller
     * lets Fresco reuse it.
     */
    void setAutoPlayImageUri(String uri) {
        lastUri = null;
        super.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .setAutoPlayAnimations(true)
                .build());
    }

    /**
     * Unlike the String overloads, this one applies no dedup or network policy and leaves lastUri
     * untouched.
     */
    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        showAnimatedBadge = false;
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .setAutoPlayAnimations(true)
                .build());
    }

    @Override
    public void setImageURI(String uriString) {
        showAnimatedBadge = false;
        // Returns early when the URI matches the last request; the badge flag is already cleared
        // above.
        if (lastUri != null && lastUri.equals(uriString)) {
            return;
        }
        lastUri = uriString;
        // Null or empty goes straight to the superclass; an empty string is kept in lastUri so a
        // repeated empty call returns early, while null leaves lastUri null so null is never
        // skipped.
        if (uriString == null || TextUtils.isEmpty(uriString)) {
            super.setImageURI(uriString, null);
            return;
        }
        // On Wi-Fi the image always loads; off Wi-Fi, mode 2 loads only disk-cached images and
        // otherwise clears the view and lastUri so the same URI is tried again next call, and any
        // other mode loads normally.
        if (NetworkMonitor.isWifi()) {
            super.setImageURI(uriString, null);
        } else if (AppConfig.imageLoadMode == 2) {
            if (isCached(uriString)) {
                super.setImageURI(uriString, null);
            } else {
                lastUri = null;
                super.setImageURI((String) null, null);
            }
        } else {
            super.setImageURI(uriString, null);
        }


    }

    /**
     * Fetches and decodes the full URI into Fresco's caches without displaying it; the subscriber
     * runs on the thread that delivers the result, and isFinished filters out intermediate results
     * so the view switches only once, and only if the URI is still the current fullUri.
     */
    void prefetchImage(String uri) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri))
                .setProgressiveRenderingEnabled(false)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, null);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (dataSource.isFinished() && uri.equals(fullUri)) {
                    setAutoPlayImageUri(uri);
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                onFetchFailed();
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Called from prefetchImage on failure; with its empty body the preview from setImage stays
     * shown.
     */
    void onFetchFailed() {

    }

    /**
     * Sets a controller directly with caller-chosen auto-play and no network policy, clearing the
     * badge flag and lastUri so a later String setImageURI is not matched against a stale value.
     */
    public void setImageUriWithAutoPlay(String url, boolean autoPlay) {
        showAnimatedBadge = false;
        lastUri = null;
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setOldController(getController())
                .setAutoPlayAnimations(autoPlay)
                .build());
    }

    /**
     * Same policy as setImageURI(String), forwarding callerContext to the superclass in the empty,
     * Wi-Fi and cached branches.
     */
    @Override
    public void setImageURI(@Nullable String uriString, @Nullable Object callerContext) {
        showAnimatedBadge = false;
        if (lastUri != null && lastUri.equals(uriString)) {
            return;
        }
        lastUri = uriString;
        if (uriString == null || TextUtils.isEmpty(uriString)) {
            super.setImageURI(uriString, callerContext);
            return;
        }
        if (NetworkMonitor.isWifi()) {
            super.setImageURI(uriString, callerContext);
        } else if (AppConfig.imageLoadMode == 2) {
            if (isCached(uriString)) {
                super.setImageURI(uriString, callerContext);
            } else {
                lastUri = null;
                super.setImageURI((String) null, null);
            }
        } else {
            super.setImageURI(uriString, null);
        }
    }
}
