package com.iqiyi.feeds;

import android.app.Activity;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;

import java.util.List;

import venus.ImageEntity;
import venus.comment.TtImageInfo;

/**
 * Opens a picture full screen. No gallery page is registered in the app, so the picture opens in
 * the app's web page (/app/1005), its large version first.
 */
public class ImageGalleryLauncher {

    public static void launch(Activity activity, TtImageInfo image, int position, boolean fromComment,
                              boolean showSave, int x, int y, int height, int width, String s2, String s3,
                              String s4, long newsId, ActivityOptionsCompat options) {
        if (activity == null || image == null) {
            return;
        }
        String url = !TextUtils.isEmpty(image.urlHq) ? image.urlHq : image.url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        PageLauncher.buildWebPostcard(url, "").navigation(activity);
    }

    /**
     * An article's pictures: opens the one at position.
     */
    public static void launch(Activity activity, List<ImageEntity> images, int position, boolean fromComment,
                              boolean showSave, int x, int y, int height, int width, String s2, String s3,
                              String s4, long newsId, ActivityOptionsCompat options) {
        if (images == null || position < 0 || position >= images.size() || images.get(position) == null) {
            return;
        }
        TtImageInfo image = new TtImageInfo();
        image.url = images.get(position).url;
        image.urlHq = images.get(position).urlHq;
        launch(activity, image, position, fromComment, showSave, x, y, height, width, s2, s3, s4, newsId, options);
    }
}
