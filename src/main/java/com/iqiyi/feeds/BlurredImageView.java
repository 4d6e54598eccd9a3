/*
 * Fresco drawee view that loads each URL through a BlurPostprocessor of radius 10, skips a URL
 * equal to the one last loaded, and hands the optional controller listener to each new controller.
 * The listener is read only while a controller is built, so setControllerListener must come before
 * setImageURI to affect that load.
 */
package com.iqiyi.feeds;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class BlurredImageView extends SimpleDraweeView {

    ControllerListener controllerListener;
    /**
     * Last URL passed to setImageURI; reset to null on an empty URL, so the next non-empty URL
     * loads even if it repeats an earlier one.
     */
    String lastUrl;

    public BlurredImageView(Context context) {
        super(context);
    }

    public BlurredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurredImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP) public BlurredImageView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BlurredImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public void setControllerListener(ControllerListener listener) {
        controllerListener = listener;
    }

    @Override public void setImageURI(String url) {
        // An empty URL only forgets the last URL; the current controller and image stay in place.
        if (TextUtils.isEmpty(url)) {
            lastUrl = null;
            return;
        }
        // A url equal to the last one is not reloaded.
        if (lastUrl != null && lastUrl.equals(url)) {
            return;
        }
        lastUrl = url;

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(new BlurPostprocessor(10))
                .build();

        PipelineDraweeControllerBuilder b = Fresco.newDraweeControllerBuilder();
        b.setImageRequest(request);
        // Tap to retry lets the user reload the image after a failed fetch.
        b.setTapToRetryEnabled(true);

        if (controllerListener != null) {
            b.setControllerListener(controllerListener);
        }

        // Handing over the current controller lets Fresco reuse it rather than build from scratch;
        // setController on super then swaps in the new request.
        b.setOldController(getController());
        super.setController(b.build());
    }
}
