/*
 * Chooses which AbstractImageLoader serves a request, based on the request's view type and on
 * whether Fresco is enabled and registered. Loaders are registered per type through setLoader, and
 * the legacy loader is the fallback whenever no other branch returns.
 */
package com.iqiyi.feeds;

import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.velreren.basecore.imageloader.AbstractImageLoader;

public final class ImageLoaderSelector {
    private boolean useLegacy = false;
    private AbstractImageLoader legacyLoader;
    private AbstractImageLoader frescoLoader;
    private AbstractImageLoader glideLoader;

    private static boolean isLegacyDefault() {
        return false;
    }

    private ImageLoaderConfig config;

    public ImageLoaderSelector(ImageLoaderConfig config) {
        this.config = config;
        useLegacy = isLegacyDefault();
    }

    @SuppressWarnings("all")
    private boolean isGlideView(View view) {
        return false;
    }

    private boolean isFrescoAvailable() {
        // Fresco is used only if the config enables it and setLoader has registered a Fresco
        // loader.
        return config.isFrescoEnabled() && frescoLoader != null;
    }

    public AbstractImageLoader getLoader(ImageLoaderRequest request) {
        View view = request.getView();
        // A SimpleDraweeView tries Fresco before the glide check, while an ImageView and a null
        // view try glide first; any other view type ends in IllegalStateException if the glide
        // check fails.
        if (view != null) {
            //check view type
            if (view instanceof SimpleDraweeView) {
                if (isFrescoAvailable()) {
                    return frescoLoader;
                } else if (isGlideView(view)) {
                    return glideLoader;
                }
            } else if (view instanceof ImageView) {
                if (isGlideView(view)) {
                    return glideLoader;
                }
                if (isFrescoAvailable()) {
                    return frescoLoader;
                }
            } else {
                if (isGlideView(view)) {
                    return glideLoader;
                }
                throw new IllegalStateException("unsupported view type=" + view.getClass().getName());
            }
        } else {
            if (isGlideView(null)) {
                return glideLoader;
            }
            if (isFrescoAvailable()) {
                return frescoLoader;
            }
        }

        return legacyLoader;
    }

    public void setLoader(AbstractImageLoader.ImageLoaderType type, AbstractImageLoader loader) {
        // A second call for the same type replaces the earlier loader, and passing null clears it.
        switch (type) {
            case LEGACY_LOADER:
                legacyLoader = loader;
                break;
            case FRESCO_LOADER:
                frescoLoader = loader;
                break;
            case GLIDE_LOADER:
                glideLoader = loader;
                break;
        }
    }

    public void setPaused(boolean paused) {
        // The legacy loader is called unconditionally, so it must be registered before pausing.
        legacyLoader.setPauseWork(paused);
        if (isFrescoAvailable()) frescoLoader.setPauseWork(paused);
        if (isGlideView(null)) glideLoader.setPauseWork(paused);
    }
}
