/*
 * A Fresco drawee that loads one image by URI and can derive its height from its width. loadImage
 * builds a new controller that reuses the old one, and once setHeightRatio supplies a positive
 * ratio, onMeasure forces an exact height.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Skin image of the refresh header: full width, its height the width times the image's ratio.
 */
public class HeaderImageView extends SimpleDraweeView {
    private float heightRatio;

    public HeaderImageView(Context context) {
        super(context);
    }

    public void loadImage(Uri uri, ControllerListener<ImageInfo> listener) {
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setControllerListener(listener)
                .setOldController(getController())
                .build());
    }

    public void setHeightRatio(float ratio) {
        // Equal ratios skip a needless relayout. The default of 0 leaves the height to the
        // parent's spec.
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, a width of 1080 px with ratio 0.3 gives an exact height of 324 px; the
            // cast drops any fraction.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * heightRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
