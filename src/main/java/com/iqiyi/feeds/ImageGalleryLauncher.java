/*
 * Each launch overload checks its input and puts data into an intent for GalleryLiteActivity. One
 * overload passes a single picture as a Parcelable, the other a list with a start position as a
 * Serializable. Both start the activity through the shared start helper, which applies transition
 * options when they are given.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;

import java.io.Serializable;
import java.util.List;

import venus.ImageEntity;
import venus.comment.TtImageInfo;

/**
 * Opens pictures full screen in the gallery (GalleryLiteActivity with GalleryLiteFragment).
 */
public class ImageGalleryLauncher {

    public static void launch(Activity activity, TtImageInfo image, int position, boolean fromComment,
                              boolean showSave, int x, int y, int height, int width, String s2, String s3,
                              String s4, long newsId, ActivityOptionsCompat options) {
        if (activity == null || image == null) {
            return;
        }
        Intent intent = new Intent(activity, GalleryLiteActivity.class);
        // The TtImageInfo must be Parcelable at runtime, or this cast throws ClassCastException.
        intent.putExtra("intent_gallery_image_item", (Parcelable) image);
        start(activity, intent, options);
    }

    /**
     * An article's pictures: the gallery pages through them from the one at position.
     */
    public static void launch(Activity activity, List<ImageEntity> images, int position, boolean fromComment,
                              boolean showSave, int x, int y, int height, int width, String s2, String s3,
                              String s4, long newsId, ActivityOptionsCompat options) {
        // A position outside the list, such as 3 in a three-picture list or -1, returns without
        // opening anything.
        if (activity == null || images == null || position < 0 || position >= images.size()) {
            return;
        }
        Intent intent = new Intent(activity, GalleryLiteActivity.class);
        // The list must be Serializable at runtime, as ArrayList is, or the cast throws.
        intent.putExtra("intent_gallery_image_list", (Serializable) images);
        intent.putExtra("gallery_position", position);
        start(activity, intent, options);
    }

    private static void start(Activity activity, Intent intent, ActivityOptionsCompat options) {
        // Null options start the activity without a transition bundle.
        ActivityCompat.startActivity(activity, intent, options == null ? null : options.toBundle());
    }
}
