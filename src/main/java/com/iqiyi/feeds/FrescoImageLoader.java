/*
 * Loads a remote URL or a local file path into a Fresco view, decoded at the requested size. The
 * path becomes a Uri. An ImageRequest with resize options and local thumbnail previews is built
 * from it, and a new controller that takes over the view's old one is set on the view.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * PickerImageLoader backed by Fresco. thumb must be a ZoomImageView or a SimpleDraweeView.
 */
public class FrescoImageLoader implements PickerImageLoader {


    @Override
    public void loadImage(Activity activity, String path, ImageView thumb, int screenwidth, int screenHeight) {

        Uri uri;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            uri = Uri.parse(path);
        } else {
            path = "file://" + path;
            uri = Uri.parse(path);
        }
        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(uri)
                        .setLocalThumbnailPreviewsEnabled(true).setResizeOptions(new ResizeOptions(screenwidth, screenHeight))
                        .build();

        if (thumb instanceof ZoomImageView) {
            ZoomImageView imageView = (ZoomImageView) thumb;
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(imageView.getController())
                    .build();
            imageView.setController(controller);

        } else {
            // Any thumb that is not a ZoomImageView is cast here, and animated images in it start
            // playing on their own.
            SimpleDraweeView imageView = (SimpleDraweeView) thumb;
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(imageView.getController())
                    .setAutoPlayAnimations(true)
                    .build();
            imageView.setController(controller);
        }

    }
}
