/*
 * Relative layout that sets its height from its measured width and a fixed width-to-height ratio,
 * ignoring the height it is offered. The ratio comes from two integer attributes, 16 and 9 by
 * default, and can be replaced later through setAspectRatio.
 */
package com.iqiyi.news.ui.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import org.teldetix.android.widgets.R;

@Keep
public class FixedAspectRatioRelativeLayout extends RelativeLayout {
    /**
     * Default 16/9, overwritten in each constructor from the attributes.
     */
    float mAspectRatio = 1.7777778f;
    int mAspectRatioHeight = 9;
    int mAspectRatioWidth = 16;

    public FixedAspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixRatioLayout);
        // Attribute index 0 is the width part of the ratio and index 1 is the height part.
        this.mAspectRatioWidth = a.getInteger(0, 16);
        this.mAspectRatioHeight = a.getInteger(1, 9);
        this.mAspectRatio = ((float) this.mAspectRatioWidth) / ((float) this.mAspectRatioHeight);
        a.recycle();
    }

    public FixedAspectRatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixRatioLayout);
        this.mAspectRatioWidth = a.getInteger(0, 16);
        this.mAspectRatioHeight = a.getInteger(1, 9);
        this.mAspectRatio = ((float) this.mAspectRatioWidth) / ((float) this.mAspectRatioHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Both specs become EXACTLY: with a width of 1080 and a ratio of 16/9, the height is 1080
        // / 1.7777778 = 607.5, truncated to 607.
        super.onMeasure(MeasureSpec.makeMeasureSpec(originalWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) (((float) originalWidth) / this.mAspectRatio), MeasureSpec.EXACTLY));
    }

    public void setAspectRatio(float aspectRatio) {
        // A relayout is requested only when the ratio actually changes; the stored width and
        // height parts are not updated.
        if (aspectRatio != this.mAspectRatio) {
            this.mAspectRatio = aspectRatio;
            requestLayout();
        }
    }
}
