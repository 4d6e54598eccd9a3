/*
 * Each view-based load reads its URL from the view's tag and ends in fetch. fetch answers from the
 * shared cache when it can, and otherwise asks ImageFetcher and stores the bitmap before reporting
 * it. Failures reach the listener as codes: -4 for no usable URL or no Fresco, and -1 when the
 * fetch fails. The overloads that take a context or hasAnim behave like their shorter forms.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.basepay.imageloader.AbstractImageLoader;

/**
 * Image loading of the pay pages: an ImageView's URL is its String tag. Images come through the
 * Fresco pipeline ({@link ImageFetcher}) and are kept in one {@link ImageCache}.
 */
public class ImageLoaderHelper {
    /**
     * One cache for all loads. ImageCache does not override sizeOf, so 32 is a count of bitmaps,
     * not bytes.
     */
    private static final ImageCache CACHE = new ImageCache();

    public static void loadTagImage(ImageView imageView) {
        loadImage(imageView, null);
    }

    public static void loadImageFromTag(ImageView imageView) {
        loadImage(imageView, null);
    }

    public static void load(ImageView imageView) {
        loadImage(imageView, null);
    }

    public static void loadImage(ImageView imageView) {
        loadImage(imageView, null);
    }

    public static void loadImage(final ImageView imageView, final AbstractImageLoader.ImageLoadListener listener) {
        // A missing view, or a tag that is not a String such as an Integer, fails at once with -4
        // and never reaches fetch.
        if (imageView == null || !(imageView.getTag() instanceof String)) {
            if (listener != null) {
                listener.onError(-4);
            }
            return;
        }
        // Kept so that the success callback can check the view's tag against the URL this load was
        // for.
        final String url = (String) imageView.getTag();
        fetch(url, new AbstractImageLoader.EmptyImageLoadListener() {
            @Override
            public void onSuccess(Bitmap bitmap, String loadedUrl) {
                // The view may have been rebound to another URL meanwhile.
                if (url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
                // The listener still hears of the success when the view was rebound and left
                // unchanged.
                if (listener != null) {
                    listener.onSuccess(bitmap, loadedUrl);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (listener != null) {
                    listener.onError(errorCode);
                }
            }
        });
    }

    public static void loadImage(ImageView imageView, AbstractImageLoader.ImageLoadListener listener, boolean hasAnim) {
        loadImage(imageView, listener);
    }

    public static void clearImage(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    public static void loadImage(Context context, String url, AbstractImageLoader.ImageLoadListener listener) {
        fetch(url, listener);
    }

    public static void loadImage(Context context, String url, boolean hasAnim, AbstractImageLoader.ImageLoadListener listener) {
        fetch(url, listener);
    }

    public static void loadBitmap(Context context, String url, boolean hasAnim, AbstractImageLoader.ImageLoadListener listener) {
        fetch(url, listener);
    }

    private static void fetch(final String url, final AbstractImageLoader.ImageLoadListener listener) {
        // A URL that CommonUtils.isEmpty rejects, or a Fresco that is not yet set up, fails with
        // -4 before the cache is checked.
        if (CommonUtils.isEmpty(url) || !Fresco.hasBeenInitialized()) {
            if (listener != null) {
                listener.onError(-4);
            }
            return;
        }
        Bitmap cached = CACHE.get(url);
        // A cache hit is reported at once on the calling thread, with the requested URL.
        if (cached != null) {
            if (listener != null) {
                listener.onSuccess(cached, url);
            }
            return;
        }
        ImageFetcher.fetchBitmap(Uri.parse(url), new ImageFetcher.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // The bitmap is cached before the listener is told, so a second load of the same
                // URL started from the listener already finds it.
                CACHE.put(url, bitmap);
                if (listener != null) {
                    listener.onSuccess(bitmap, url);
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    // The failure carries no detail, so it is reported as the generic -1.
                    listener.onError(-1);
                }
            }
        });
    }
}
