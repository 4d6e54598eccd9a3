/*
 * Describes one image load: Builder gathers the target view, callback, sizes, tag, preload flag
 * and fetch level, and build copies them into a request whose fields are all final.
 * ImageLoaderSelector reads the view from it to choose a loader.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import org.velreren.basecore.imageloader.AbstractImageLoader;

public class ImageLoaderRequest {
    @NonNull
    private final Context context;
    private final String tag;
    @Nullable
    private final View view;
    private final AbstractImageLoader.ImageLoadCallback config;
    private final int targetWidth;
    private final int targetHeight;
    private final boolean cacheOnly;
    private final boolean gifAsFrames;
    private final int retryCount;
    private final boolean preload;
    private final boolean circleCrop;
    private final boolean lowPriority;
    private final AbstractImageLoader.FetchLevel fetchLevel;
    private final AbstractImageLoader.LoaderMarker callback;

    /**
     * Package-private, so requests are made through Builder.build; each field is copied as it
     * stands.
     */
    ImageLoaderRequest(Builder builder) {
        this.context = builder.context;
        this.tag = builder.tag;
        this.view = builder.view;
        this.config = builder.config;
        this.targetWidth = builder.targetWidth;
        this.targetHeight = builder.targetHeight;
        this.cacheOnly = builder.cacheOnly;
        this.gifAsFrames = builder.gifAsFrames;
        this.retryCount = builder.retryCount;
        this.preload = builder.preload;
        this.circleCrop = builder.circleCrop;
        this.lowPriority = builder.lowPriority;
        this.fetchLevel = builder.fetchLevel;
        this.callback = builder.callback;
    }

    public Context getContext() {
        return context;
    }

    public AbstractImageLoader.ImageLoadCallback getConfig() {
        return config;
    }

    public String getTag() {
        return tag;
    }

    public View getView() {
        return view;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    public boolean isPreload() {
        return preload;
    }

    public AbstractImageLoader.FetchLevel getFetchLevel() {
        return fetchLevel;
    }

    public static class Builder {
        private Context context;
        /**
         * Defaults: empty tag, sizes -1, no retries, full fetch and every flag false; fields
         * without a builder method keep these values.
         */
        private String tag = "";
        private View view;

        private AbstractImageLoader.ImageLoadCallback config;
        private int targetWidth = -1;
        private int targetHeight = -1;
        private boolean cacheOnly = false;
        private boolean gifAsFrames = false;
        private int retryCount = 0;
        private boolean preload = false;
        private boolean circleCrop = false;
        private boolean lowPriority = false;
        private AbstractImageLoader.FetchLevel fetchLevel = AbstractImageLoader.FetchLevel.FULL_FETCH;
        private AbstractImageLoader.LoaderMarker callback;

        public Builder lowPriority() {
            // Takes no argument and only sets the flag, so once called on a builder it cannot be
            // turned off.
            lowPriority = true;
            return this;
        }

        public Builder targetWidth(int targetWidth) {
            this.targetWidth = targetWidth;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder view(View view) {
            // A view that is neither a SimpleDraweeView nor an ImageView makes
            // ImageLoaderSelector.getLoader throw IllegalStateException unless its glide check
            // passes; a null view skips the type check.
            this.view = view;
            return this;
        }

        public Builder tag(String tag) {
            // Null or empty tags are ignored, keeping the previous tag, which starts as "".
            if (!TextUtils.isEmpty(tag)) {
                this.tag = tag;
            }
            return this;
        }

        public Builder fetchLevel(AbstractImageLoader.FetchLevel level) {
            // Passing null replaces the FULL_FETCH default with null.
            this.fetchLevel = level;
            return this;
        }

        public Builder config(AbstractImageLoader.ImageLoadCallback config) {
            this.config = config;
            return this;
        }

        public Builder preload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public ImageLoaderRequest build() {
            // Each build yields a separate request from the builder's current values, so one
            // builder can produce several.
            return new ImageLoaderRequest(this);
        }
    }
}
