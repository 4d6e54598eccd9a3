/*
 * RelativeLayout whose height comes from the screen width minus two configurable side paddings,
 * divided by a fixed aspect ratio, while its width is whatever size the parent offers. Both
 * constructors read the width, height and padding attributes (defaulting to 16:9 and zero padding)
 * and turn them into one float ratio. onMeasure then forces both sizes to EXACTLY, and
 * setAspectRatio replaces the ratio and triggers a new measure.
 */
package org.teldetix.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.iqiyi.libraries.utils.ScreenUtils;

@Keep
public class FixedAspectRatioRelativeLayout extends RelativeLayout {

    int mAspectRatioWidth = 16;
    int mAspectRatioHeight = 9;
    float mLeftPadding = 0;
    float mRightPadding = 0;
    float mAspectRatio = 16f / 9f;

    public FixedAspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixRatioLayout);
        mAspectRatioWidth = a.getInteger(R.styleable.FixRatioLayout_fixedWidth, 16);
        mAspectRatioHeight = a.getInteger(R.styleable.FixRatioLayout_fixedHeight, 9);
        mLeftPadding = a.getDimension(R.styleable.FixRatioLayout_leftPadding, 0f);
        mRightPadding = a.getDimension(R.styleable.FixRatioLayout_rightPadding, 0f);
        // Cast to float before dividing so 4 and 3 give 1.333 rather than integer 1.
        mAspectRatio = (float)mAspectRatioWidth / (float)mAspectRatioHeight;
        // Recycling returns the TypedArray for reuse, so it must come after every attribute read.
        a.recycle();
    }

    /**
     * Repeats the two-argument constructor's attribute reading, passing defStyle to the
     * superclass; edits must be made in both.
     */
    public FixedAspectRatioRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixRatioLayout);

        mAspectRatioWidth = a.getInteger(R.styleable.FixRatioLayout_fixedWidth, 16);
        mAspectRatioHeight = a.getInteger(R.styleable.FixRatioLayout_fixedHeight, 9);
        mLeftPadding = a.getDimension(R.styleable.FixRatioLayout_leftPadding, 0f);
        mRightPadding = a.getDimension(R.styleable.FixRatioLayout_rightPadding, 0f);
        mAspectRatio = (float)mAspectRatioWidth / (float)mAspectRatioHeight;
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Get the desired size of the view.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The parent's height constraint is read but then overwritten, so it never affects the
        // result.
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Uses the full screen width, not the measured width: a 1080 px screen with 30 px paddings
        // gives 1020, and 1020 / (16/9) = 573.75, truncated to 573.
        int targetWidth =
                (int) (ScreenUtils.getScreenWidth() - mLeftPadding - mRightPadding);
        height = (int) (targetWidth / mAspectRatio);

        // Both dimensions are passed as EXACTLY, so the children are measured against this width
        // and the computed height.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setAspectRatio(float ratio)
    {
        // Exact float comparison skips a needless layout pass when the same ratio is set again;
        // the width and height attribute fields are not updated.
        if(ratio == mAspectRatio) {
            return;
        }
        mAspectRatio = ratio;
        requestLayout();
    }
}
