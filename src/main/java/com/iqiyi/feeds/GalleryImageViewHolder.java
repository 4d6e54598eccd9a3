/*
 * Shows one gallery image inside a zoomable view on a ViewPager page. bind resets state and,
 * through loadImage, picks a source: a file from Fresco's disk caches decoded on a background
 * scheduler, a network fetch through the Fresco pipeline, or a placeholder. Loads end in
 * showBitmap or showPlaceholder, which post a ShowImageTask to the main thread after 100 ms; that
 * task sets the bitmap and calls onDetach, or locks gestures and calls onRelease. loadState
 * records which path is running. reloadImage and the transform listener block ViewPager paging
 * during a load, and onDetach gives it back for loadState 1 or 2.
 */
package com.iqiyi.feeds;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.App;
import com.iqiyi.gallery.ui.SmoothImageHelper;
import com.iqiyi.libraries.utils.ViewUtil;

import java.io.File;
import java.lang.ref.WeakReference;

import org.teldetix.android.widgets.gestures.Settings;

public class GalleryImageViewHolder extends BaseImageViewHolder {

    /**
     * Called from ShowImageTask after a bitmap is set, but only for an item whose showingPreview
     * flag was true when showBitmap ran.
     */
    ImageShownListener shownListener;
    ViewGroup imageItemLayout1;
    View progressView;
    SmoothImageView gestureImageView;
    GalleryItem item;
    /**
     * Most recently posted display task; each showBitmap or showPlaceholder call overwrites it.
     */
    ShowImageTask loadTask;
    /**
     * Latest pipeline fetch; both subscriber callbacks close it along with the data source they
     * receive.
     */
    DataSource<CloseableReference<CloseableImage>> dataSource;
    ViewPager viewPager;

    /**
     * Set to 1 by onDetach once a bitmap is shown and to 2 by onRelease once the placeholder is
     * shown.
     */
    int displayState;

    public GalleryImageViewHolder(@NonNull View itemView, ViewPager vp) {
        super(itemView);
        imageItemLayout1 = (ViewGroup) itemView.findViewById(com.iqiyi.gallery.R.id.image_item_layout);
        progressView = itemView.findViewById(com.iqiyi.gallery.R.id.media_load_progress);
        gestureImageView = (SmoothImageView) itemView.findViewById(com.iqiyi.gallery.R.id.view_pager_gesture_imageview);
        this.viewPager = vp;
    }

    /**
     * Acts only on transform state 3: it shows the progress view, marks a network load, blocks
     * ViewPager paging and fetches the item's best URL from the network. Registered again on each
     * bind through setupGestureController.
     */
    SmoothImageHelper.OnTransformListener transformListener = new SmoothImageHelper.OnTransformListener() {
        @Override
        public void onTransform(int state) {
            if (state != 3) {
                return;
            }

            if (progressView != null || !pending) {
                ViewUtil.setVisibility(progressView, View.VISIBLE);
            }

            String img = ImageCacheUtils.pickBestUrl(item);
            loadState = 2;
            gestureImageView.getGestureController().disableScrollInViewPager(viewPager);
            loadImageFromNetwork(img);
        }
    };

    /**
     * Looks the URL up under Fresco's encoded cache key, checking the main disk cache before the
     * small-image cache, and returns the file behind the cached resource. Returns null for a null
     * URL or when neither cache holds the key.
     */
    public static File getCachedFile(String img) {
        if (img == null) {
            return null;
        }


        File file = null;
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(Uri.parse(img)), null);
        if (cacheKey != null) {
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                BinaryResource mainResource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                if (mainResource != null) {
                    FileBinaryResource rs = (FileBinaryResource) mainResource;
                    file = rs.getFile();
                }
            } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
                BinaryResource smallResource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
                if (smallResource != null) {
                    FileBinaryResource rs = (FileBinaryResource) smallResource;
                    file = rs.getFile();
                }
            }
        }

        return file;
    }

    /**
     * Runs on every bind, so fit method, gravity, zoom, pan and double tap are set back to the
     * full-image defaults after a placeholder or fitImageToScreen changed them, and paging is
     * enabled again.
     */
    void setupGestureController() {
        gestureImageView.getGestureController().
                getSettings()
                .setMaxZoom(4.0F)
                .setPanEnabled(true).setZoomEnabled(true).setDoubleTapEnabled(true)
                .setOverscrollDistance(0.0F, 0.0F)
                .setFitMethod(Settings.Fit.INSIDE) // This way the image will be centered and scaled to completely fit inside of its view
                .setDoubleTapZoom(2.0F)
                .setRotationEnabled(false)
                .setGravity(Gravity.CENTER);
        gestureImageView.getGestureController().enableScrollInViewPager(viewPager);
        gestureImageView.setOnTransformListener(transformListener);
    }

    /**
     * Integer division means only ratios of at least 4 count. A 1000x4000 image gives 4, so it is
     * fitted to the width from the top with adaptive screen on. A 1000x3500 image gives 3, so it
     * keeps the current fit with adaptive screen off. Very wide images are fitted to the height
     * from the left.
     */
    void fitImageToScreen(int width, int height) {
        imageHeight = height;
        boolean adaptiveScreen = false;
        Settings settings;
        if ((height / width) > 3) {
            adaptiveScreen = true;
            settings = gestureImageView.getGestureController().
                    getSettings().
                    setFitMethod(Settings.Fit.HORIZONTAL).
                    setGravity(Gravity.TOP);
        } else if ((width / height) > 3) {
            settings = gestureImageView.getGestureController().
                    getSettings().
                    setFitMethod(Settings.Fit.VERTICAL).
                    setGravity(Gravity.LEFT);
        } else {
            settings = gestureImageView.getGestureController().getSettings();
        }
        settings.setAdaptiveScreen(adaptiveScreen);
    }

    public interface ImageShownListener {

        public void onImageShown();

    }

    /**
     * Height of the last image passed to fitImageToScreen.
     */
    int imageHeight;

    /**
     * A null bitmap goes to the placeholder. Otherwise the page is fitted to the bitmap and a
     * ShowImageTask is posted 100 ms later on the main thread. Its animate flag is the item's
     * showingPreview state at this moment.
     */
    void showBitmap(Bitmap bmp) {
        if (bmp == null) {
            showPlaceholder();
        } else {
            fitImageToScreen(bmp.getWidth(), bmp.getHeight());
            loadTask = new ShowImageTask(gestureImageView, bmp, item != null && item.showingPreview);
            MainThreadHandler.handler.postDelayed(loadTask, 100);
        }
    }

    boolean pending;
    /**
     * 0 after bind or while a thumbnail loads for a preview, 1 for a cached or local file, 2 for a
     * network fetch, 3 when offline with nothing usable cached, and 4 once onDetach has run.
     */
    int loadState;

    @Override
    public void bind(GalleryItem item, int position) {
        // Binding the same item again does nothing, and that includes a null item bound twice.
        if (item == this.item) {
            return;
        }
        if (this.item != null && item != this.item) {
            // 为了能够复原手势放大后的状态
            gestureImageView.setImageDrawable(null);
        }
        this.item = item;
        this.loadState = 0;
        if (this.item == null || !this.item.showingPreview) {
            // 缓存图已经显示的话不显示loading
            ViewUtil.setVisibility(progressView, View.VISIBLE);
        }
        // setupGestureController runs before loadImage so the default settings are in place before
        // fitImageToScreen adjusts them for the loaded bitmap.
        setupGestureController();
        loadImage();
    }

    public void setGestureListener(@Nullable GestureCallbacks.GestureListener gestureListener) {
        gestureImageView.getGestureController().setOnGesturesListener(gestureListener);
    }

    /**
     * Decodes on the calling thread. The first pass reads only the bounds; an image over twice the
     * screen area is decoded at inSampleSize 2 (half width and height). If the decode returns null,
     * it retries once with inSampleSize 2, and a second null shows the placeholder.
     */
    void decodeLocalImage(String localImg) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localImg, options);
        // The products are int. Example: a 1080x1920 screen gives 2,073,600, so the limit is
        // 4,147,200. A 3000x2000 image has 6,000,000 pixels, goes over the limit, and is decoded
        // at 1500x1000.
        if (options.outWidth * options.outHeight > ScreenUtil.getScreenWidth(App.get()) * ScreenUtil.getScreenHeight(App.get()) * 2) {
            options.inSampleSize = 2;
        }
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bmp = BitmapFactory.decodeFile(localImg, options);
        if (bmp != null) {
            showBitmap(bmp);
        } else {
            options.inSampleSize = 2;
            bmp = BitmapFactory.decodeFile(localImg, options);
            showBitmap(bmp);
        }
    }

    /**
     * Items already showing a preview go through reloadImage; all others go through
     * loadFromCacheOrDefault.
     */
    void loadImage() {
        if (item == null) {
            return;
        }
        if (!item.showingPreview) {
            loadFromCacheOrDefault();
        } else {
            reloadImage();
        }
    }

    void loadImageFile(String img) {
        if (TextUtils.isEmpty(img)) {
            return;
        }

        final String path = img;
        // Runs on RxSchedulers.background, so the cache lookup and decoding stay off the calling
        // thread, and display still reaches the main thread through the posts in showBitmap and
        // showPlaceholder. The decode steps match decodeLocalImage. With no cached file it fetches
        // from the network when online, and otherwise shows the placeholder.
        ApiCall.create(new Task<Object>() {
            @Override
            public void subscribe(Emitter<Object> emitter) throws Exception {
                File cachedFile = getCachedFile(path);
                if (cachedFile != null && cachedFile.exists()) {
                    String localImg = cachedFile.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(localImg, options);
                    if (options.outWidth * options.outHeight > ScreenUtil.getScreenWidth(App.get()) * ScreenUtil.getScreenHeight(App.get()) * 2) {
                        options.inSampleSize = 2;
                    }
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bmp = BitmapFactory.decodeFile(localImg, options);
                    if (bmp != null) {
                        showBitmap(bmp);
                    } else {
                        options.inSampleSize = 2;
                        bmp = BitmapFactory.decodeFile(localImg, options);
                        showBitmap(bmp);
                    }
                } else {
                    if (NetworkUtil.checkNetworkAsync()) {
                        loadImageFromNetwork(path);
                    } else {
                        showPlaceholder();
                    }
                }
            }
        }).subscribeOn(RxSchedulers.background()).subscribe();
    }

    /**
     * Sources are tried in this order: the best URL if it is cached; the cached thumbnail, but
     * only when offline; a network fetch of the best URL when online; and otherwise the
     * placeholder with loadState 3. So when online with only the thumbnail cached, the thumbnail
     * is skipped and the full image is fetched.
     */
    void loadFromCacheOrDefault() {
        String img = ImageCacheUtils.pickBestUrl(item);
        String defaultImg = item.getThumbnailUrl();
        if (ImageCacheUtils.isImageCached(img)) {
            this.loadState = 1;
            loadImageFile(img);
        } else if (!TextUtils.isEmpty(defaultImg) && ImageCacheUtils.isImageCached(defaultImg) && !NetworkUtil.checkNetworkAsync()) {
            // 空网络加载本地的默认図
            this.loadState = 1;
            loadImageFile(defaultImg);
        } else if (NetworkUtil.checkNetworkAsync()){
            this.loadState = 2;
            loadImageFromNetwork(img);
        } else {
            this.loadState = 3;
            showPlaceholder();
        }
    }

    void reloadImage() {
        String localImg = item.getThumbnailUrl();
        String img = ImageCacheUtils.pickBestUrl(item);
        // This branch covers the case where neither the thumbnail nor the best URL is cached and
        // the item type is not 4. It clears previewLoaded. Online, it falls back to
        // loadFromCacheOrDefault; offline, it hides progress and sets loadState 3 without posting
        // a placeholder.
        if (!ImageCacheUtils.isImageCached(localImg) && !ImageCacheUtils.isImageCached(img) && item.getType() != 4) {
            item.previewLoaded = false;

            // 如果已经在显示一张图片，reload的话在load结束之前不显示loading
            if (progressView != null && !pending) {
                ViewUtil.setVisibility(progressView, View.VISIBLE);
            }

            if (NetworkUtil.checkNetworkAsync()) {
                loadFromCacheOrDefault();
            } else {
                ViewUtil.setVisibility(progressView, View.GONE);
                this.loadState = 3;
            }
            return;
        }

        // Otherwise the first match wins: a cached best URL; for type 4 items, the best-URL string
        // decoded on the calling thread; the thumbnail through loadImageFile when online; a cached
        // thumbnail decoded on the calling thread when offline; or else the placeholder.
        if (ImageCacheUtils.isImageCached(img)) {
            this.loadState = 1;
            gestureImageView.setImageAnimType(1);
            loadImageFile(img);
        } else if (item.getType() == 4) {
            this.loadState = 1;
            gestureImageView.setImageAnimType(1);
            decodeLocalImage(img);
        } else if (NetworkUtil.checkNetworkAsync()) {
            // loadState 0 shows the thumbnail first. onDetach re-enables paging only for states 1
            // and 2, so paging stays blocked until a later load in state 1 or 2 shows its bitmap,
            // such as the fetch the transform listener starts.
            this.loadState = 0;
            gestureImageView.setImageAnimType(3);
            loadImageFile(localImg);
        } else if (ImageCacheUtils.isImageCached(localImg)) {
            this.loadState = 1;
            gestureImageView.setImageAnimType(1);
            decodeLocalImage(localImg);
        } else {
            showPlaceholder();
        }
        if (loadState == 0 || loadState == 2) {
            // 如果需要网络加载，在网络加载完成之前，不允许滑动切换到下一个item
            gestureImageView.getGestureController().disableScrollInViewPager(viewPager);
        }
    }

    void loadImageFromNetwork(String img) {
        if (TextUtils.isEmpty(img)) {
            return;
        }
        Uri uri = Uri.parse(img);
        // The request allows a full network fetch, enables auto-rotation and local thumbnail
        // previews, and turns progressive rendering off.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setAutoRotateEnabled(true)
                .setLocalThumbnailPreviewsEnabled(true)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false)
                .build();
        dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        // CallerThreadExecutor runs these callbacks on whatever thread the pipeline delivers
        // results on; display still goes through a main-thread post.
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // An unfinished result, which is an intermediate image, is treated like a failure
                // and shows the placeholder.
                if (!dataSource.isFinished()) {
                    //进行中这里做异常处理
                    showPlaceholder();
                    return;
                }

                // getResult hands out a reference that this subscriber must close; the finally
                // block closes it, so the delayed display is given a copy of the bitmap.
                CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                if (imageReference != null) {
                    try {
                        CloseableImage image = imageReference.get();
                        // Only static bitmaps are displayed; any other CloseableImage type shows
                        // the placeholder.
                        if (image != null && image instanceof CloseableStaticBitmap) {
                            CloseableStaticBitmap closeableBitmap = (CloseableStaticBitmap) image;
                            Bitmap bitmap = closeableBitmap.getUnderlyingBitmap();
                            fitImageToScreen(bitmap.getWidth(), bitmap.getHeight());
                            if (bitmap != null) {
                                showBitmap(bitmap.copy(bitmap.getConfig(), false));
                            } else {
                                showPlaceholder();
                            }
                        } else {
                            showPlaceholder();
                        }
                    } catch (Exception ex) {
                        showPlaceholder();
                    } finally {
                        CloseableReference.closeSafely(imageReference);
                        // Both the callback's data source and the held field are closed once the
                        // result has been copied or rejected.
                        dataSource.close();
                        if (GalleryImageViewHolder.this.dataSource != null) {
                            GalleryImageViewHolder.this.dataSource.close();
                        }
                    }
                } else {
                    showPlaceholder();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // The placeholder is shown first, and the data sources are closed in finally, so
                // they are closed even if showPlaceholder throws.
                try {
                    //失败这里做异常处理
                    showPlaceholder();
                } finally {
                    if (dataSource != null) {
                        dataSource.close();
                    }
                    if (GalleryImageViewHolder.this.dataSource != null) {
                        GalleryImageViewHolder.this.dataSource.close();
                    }
                }
            }
        }, CallerThreadExecutor.getInstance());


    }

    /**
     * Runs from ShowImageTask after a bitmap is set. It hides progress, gives paging back to the
     * ViewPager for loads in state 1 or 2, and then marks loadState 4.
     */
    public void onDetach() {
        displayState = 1;
        if (progressView != null) {
            ViewUtil.setVisibility(progressView, View.GONE);
        }
        if (loadState == 2 || loadState == 1) {
            gestureImageView.getGestureController().enableScrollInViewPager(viewPager);
        }
        loadState = 4;
    }

    /**
     * Runs from ShowImageTask after the placeholder is shown. It hides progress and calls
     * recycleHelper on the image view, and leaves paging and loadState as they are.
     */
    public void onRelease() {
        displayState = 2;
        if (progressView != null) {
            ViewUtil.setVisibility(progressView, View.GONE);
        }
        if (gestureImageView != null) {
            gestureImageView.recycleHelper();
        }
    }

    void showPlaceholder() {
        //弱引用
        loadTask = new ShowImageTask(gestureImageView, null, false);
        MainThreadHandler.handler.postDelayed(loadTask, 100);
    }

    /**
     * The view is held weakly so a queued post does not keep it alive, and the task does nothing
     * if the view is gone. loadState and shownListener are read from the holder when the task
     * runs, not when it was posted.
     */
    class ShowImageTask implements Runnable {

        WeakReference<GestureImageView> viewRef;
        Bitmap bitmap;
        boolean animate;

        public ShowImageTask(GestureImageView view, Bitmap bitmap, boolean animate) {
            viewRef = new WeakReference<GestureImageView>(view);
            this.bitmap = bitmap;
            this.animate = animate;
        }

        @Override
        public void run() {
            GestureImageView view = viewRef.get();
            if (view == null) {
                return;
            }
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
                if (animate) {
                    // resetTransform runs only when a preview item's image came from a network
                    // fetch, that is, loadState 2.
                    if (loadState == 2 && view instanceof SmoothImageView) {
                        ((SmoothImageView) view).resetTransform();
                    }
                    if (shownListener != null) {
                        shownListener.onImageShown();
                    }
                }
                onDetach();
            } else {
                // For the placeholder, zoom, pan and double tap are turned off until the next bind
                // restores them through setupGestureController.
                view.getGestureController().getSettings().
                        setMaxZoom(2.0F).
                        setPanEnabled(false).setZoomEnabled(false).setDoubleTapEnabled(false);
                if (animate && shownListener != null) {
                    shownListener.onImageShown();
                }
                onRelease();
            }
        }

    }

    @Override
    public void onRecycled() {
        super.onRecycled();
    }
}
