/*
 * TextView that paints a colored circle with white centred text at its top-right corner and
 * enlarges its measured size to make room. The radius is computed lazily from spotSize and cached;
 * measurement adds it to the width and, once, to the top padding, and onDraw uses the same radius
 * to place circle and text.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import org.teldetix.android.widgets.R;

/**
 * 可以显示Spot的 TextView，同时支持正常TextView的尺寸处理。
 */
public class SpotTextView extends AppCompatTextView {
    /**
     * Starts empty, not null, so an empty circle is drawn until setSpotText; null makes the radius
     * 0 and skips drawing.
     */
    String spotText = "";
    float spotSize = 30.0F;
    final float spotOffset;
    final float spotBaseRadius;
    int spotColor = Color.RED;
    /**
     * Zero means not yet computed; getSpotRadius fills it on first use.
     */
    float spotRadius = 0;
    /**
     * Set once the radius is added to the top padding, so later measure passes don't grow it
     * again.
     */
    boolean paddingAdjusted;

    Canvas canvas;
    Paint paint;

    public SpotTextView(Context context) {
        this(context, null);
    }

    public SpotTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpotTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spotOffset = 0;
        spotBaseRadius = 15.0F;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpotView);
        try {
            // spot_size is read in pixels, defaulting to 30.
            spotSize = a.getDimensionPixelSize(R.styleable.SpotView_spot_size, (int) spotSize);
        } finally {
            a.recycle();
        }
    }

    float computeSpotRadius() {
        // Radius is 0.65 times spotSize, a diameter of 1.3 times the text size: the default 30
        // gives 19.5.
        spotRadius = (spotSize + spotSize * 0.3f) / 2;
        return spotRadius;
    }

    int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        getPaint().ascent();
        int size = specSize;

        // Compute the size from the text unless the size is exact.
        if (specMode != MeasureSpec.EXACTLY) {
            // Only the radius, not the diameter, is added to text width and horizontal padding.
            int textWidth = (int) (getPaint().measureText(getText().toString()) + getPaddingLeft() + getPaddingRight()
                    + getSpotRadius());
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measureSpec
                size = Math.min(specSize, textWidth);
            } else {
                size = textWidth;
            }
        }

        // Returns only the measured size, without the incoming mode.
        return size;
    }

    void prepareCanvas(Canvas canvas) {
        // Only the first canvas seen is kept and given the anti-alias and bitmap-filter draw
        // filter; paint is created once here.
        if (this.canvas == null) {
            this.canvas = canvas;
            this.canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            paint = new Paint();
        }
    }

    int measureHeight(int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);

        int fontHeight = (int) getPaint().ascent();
        int size = specSize;

        // Compute the size from the text unless the size is exact.
        if (specMode != MeasureSpec.EXACTLY) {
            if (!paddingAdjusted) {
                paddingAdjusted = true;
                setPadding(getPaddingLeft(), (int) (getPaddingTop() + getSpotRadius()), getPaddingRight(), getPaddingBottom());
            }
            // Ascent is negative, so negating it and adding descent gives the text height, plus a
            // top padding that already holds the radius.
            int textHeight = (int) (-fontHeight + getPaint().descent() + getPaddingTop() + getPaddingBottom());
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measureSpec
                size = Math.min(specSize, textHeight);
            } else {
                size = textHeight;
            }
        }

        return size;
    }

    float getSpotRadius() {
        if (spotText == null) {
            return 0;
        }
        return spotRadius == 0 ? computeSpotRadius() : spotRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (spotText == null) {
            return;
        }

        prepareCanvas(canvas);

        float cx, cy;
        float radius = getSpotRadius();
        // The centre sits one radius in from the right and top edges, so the circle touches the
        // canvas's top-right corner.
        cx = canvas.getWidth() - radius;
        cy = radius;

        paint.setColor(spotColor);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setTextSize(spotSize);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);

        // The baseline centres a block of textSize minus descent in the diameter: with radius 19.5
        // and, say, descent 7 at size 30, fontHeight is 23 and offsetY is 23 + (39 - 23) / 2 = 31.
        float fontHeight = paint.getTextSize() - paint.descent();
        float offsetY = fontHeight + (radius * 2 - fontHeight) / 2;
        canvas.drawText(spotText, cx, offsetY, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measuredWidth = measureWidth(widthMeasureSpec);
        final int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    public void setSpotText(String text) {
        spotText = text;
        invalidate();
    }

    public void setSpotTextSize(int dimen) {
        // Non-positive sizes are ignored; a valid one recomputes the cached radius before
        // redrawing.
        if (dimen > 0) {
            spotSize = dimen;
            computeSpotRadius();
            invalidate();
        }
    }
}
