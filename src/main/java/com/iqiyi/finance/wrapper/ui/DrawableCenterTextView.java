/*
 * Text view that centres a single left or right compound drawable together with its text.
 * setDrawableAt loads a drawable resource and sets it as the only compound drawable. onDraw
 * measures text width plus drawable width plus padding, and shifts the canvas by half the unused
 * width before the normal drawing runs.
 */
package com.iqiyi.finance.wrapper.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DrawableCenterTextView extends AppCompatTextView {

    public static final int DRAWABLE_LEFT = 1;
    public static final int DRAWABLE_RIGHT = 2;
    public static final int DRAWABLE_TOP = 3;
    public static final int DRAWABLE_BOTTOM = 4;

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Bounds come from intrinsic width and minimum height. Each valid position clears the other
     * three drawables; an unknown position leaves the current ones unchanged.
     */
    public void setDrawableAt(int position, @DrawableRes int resId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getMinimumHeight());
        switch (position) {
            case DRAWABLE_LEFT:
                setCompoundDrawables(drawable, null, null, null);
                break;
            case DRAWABLE_RIGHT:
                setCompoundDrawables(null, null, drawable, null);
                break;
            case DRAWABLE_TOP:
                setCompoundDrawables(null, drawable, null, null);
                break;
            case DRAWABLE_BOTTOM:
                setCompoundDrawables(null, null, null, drawable);
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawableLeft.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }

        Drawable drawableRight = getCompoundDrawables()[2];
        if (drawableRight != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = drawableRight.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            // For a right drawable the right padding is set to the unused width (150 in the
            // example) before the same half-width shift. If both drawables exist, the two shifts
            // add up.
            setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }

        super.onDraw(canvas);
    }
}
