package com.iqiyi.feeds;

import android.content.Context;
import android.widget.ImageView;

/**
 * Background image of the image refresh header; it fills its bounds, cropped at the center.
 */
public class BackgroundImageView extends ImageView {

    public BackgroundImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
