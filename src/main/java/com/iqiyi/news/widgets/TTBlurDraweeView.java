/*
 * Loads an image through the Fresco pipeline with a BlurPostprocessor built with 10f, so the view
 * shows a blurred copy of the image at the URL. setImageURI keeps the last loaded URL in mImgUrl_
 * and builds a new controller only when the URL changes. A ControllerListener set beforehand is
 * attached to the controller it builds.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.news.BlurPostprocessor;

public class TTBlurDraweeView extends SimpleDraweeView {


    /**
     * Last URL loaded, compared case-insensitively; while it is null, the next non-empty URL
     * always loads.
     */
    String mImgUrl_;

    /**
     * Read only when setImageURI builds a new controller, so it must be set before the URL it
     * should observe.
     */
    ControllerListener mControllerListener;

    public TTBlurDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public TTBlurDraweeView(Context context) {
        super(context);
    }

    public TTBlurDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TTBlurDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TTBlurDraweeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setControllerListener(ControllerListener _mControllerListener) {
        mControllerListener = _mControllerListener;
    }

    @Override
    public void setImageURI(String imageUrl) {
        // A null or empty URL only clears mImgUrl_; the controller already set stays in place.
        if (TextUtils.isEmpty(imageUrl)) {
            mImgUrl_ = null;
            return;
        }
        if (mImgUrl_ == null || !mImgUrl_.equalsIgnoreCase(imageUrl)) {
            mImgUrl_ = imageUrl;
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                    .setPostprocessor(new BlurPostprocessor(10f)) // make it blur
                    .build();
            // The old controller is passed so Fresco can reuse it; the two branches differ only in
            // whether the listener is attached.
            DraweeController draweeController = mControllerListener == null ?
                    Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest)
                            .setTapToRetryEnabled(true)
                            .setOldController(super.getController())
                            .build() :
                    Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest)
                            .setTapToRetryEnabled(true)
                            .setOldController(super.getController())
                            .setControllerListener(mControllerListener)
                            .build();

            super.setController(draweeController);
        }
    }


}
