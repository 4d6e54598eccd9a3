/*
 * Draws a skeleton of a two-column grid: each row has two image boxes, two text bars under each,
 * and a divider, all in one #eeeeee path. Sizes are design units at a 750-unit width scaled by
 * mRatio, and the image height follows the column width through RATIO. init() runs on every bounds
 * change and, as a fallback, in draw() while mRatio is zero; draw() then stamps the same row path
 * down the canvas until the bounds height is covered.
 */
package com.iqiyi.news.widgets.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.news.ImageRatio;

public class UserInfoWorkDrawable extends Drawable {

    private static final float TOTAL_WIDTH = 750;
    //height-to-width ratio of an image item
    private static final float RATIO = 1f / ImageRatio.getAspectRatio();

    private static final float PADDING = 20;
    private static final float CENTER_PADDING = 8;

    private static final float BOTTOM_PADDING = 16;

    private static final float LINE_HEIGHT = 24;
    private static final float DIVIDER_HEIGHT = 2;

    private static final String DEFAULT_COLOR = "#eeeeee";

    private float mWidth;
    private float mHeight;
    private float mRatio;
    private float mImageItemHeight;
    private float mImageItemWidth;
    /**
     * Row step: 126 design units of padding, bars, gap and divider times mRatio, plus the image
     * height, so each row ends exactly at its divider's bottom.
     */
    private float mFeedItemHeight;

    private static Paint sPaint = new Paint();

    static {
        int color = Color.parseColor(DEFAULT_COLOR);
        sPaint.setColor(color);
        sPaint.setAntiAlias(true);
        sPaint.setStyle(Paint.Style.FILL);
    }

    private Path getFeedsItemPath(){
        Path imgPath = new Path();

        float padding = PADDING * mRatio;
        float line = LINE_HEIGHT * mRatio;
        float bottom = BOTTOM_PADDING * mRatio;
        float divider = DIVIDER_HEIGHT * mRatio;
        float center = CENTER_PADDING * mRatio;
        for(int i = 0; i < 2; i++){
            // Column i starts after i columns and i centre gaps; the text bars below are inset by
            // the padding on both sides, so at width 750 they are 311 wide.
            float startX = padding + i * (mImageItemWidth + center);
            float startY = padding;
            float width = mImageItemWidth;
            float height = mImageItemHeight;
            imgPath.addRect(startX, startY,startX + width, startY + height,
                    Path.Direction.CW);

            startX += padding;
            startY += height + padding;
            width -= padding * 2;
            height = line;
            imgPath.addRect(startX, startY, startX + width, startY + height,
                    Path.Direction.CW);

            startY += height + padding;
            imgPath.addRect(startX, startY, startX + width, startY + height,
                    Path.Direction.CW);
        }

        // The divider's top is the image bottom plus two padded bars plus the bottom gap, i.e.
        // image height plus 124 units, and it spans the width minus the side padding.
        float startY = padding  + mImageItemHeight + (padding + line) * 2 + bottom;
        float right = mWidth - padding;
        imgPath.addRect(padding, startY, right, startY + divider, Path.Direction.CW);

        return imgPath;
    }

    private void init(){
        Rect bounds = getBounds();
        mWidth =  bounds.right - bounds.left;
        mHeight = bounds.bottom - bounds.top;
        mRatio = mWidth /TOTAL_WIDTH;

        float padding = PADDING * mRatio;
        float centerPadding = CENTER_PADDING * mRatio;

        // At width 750, (750 - 40 - 8) / 2 = 351. The second column spans 379 to 730, leaving 20
        // on the right.
        mImageItemWidth = (mWidth - 2 * padding - centerPadding) / 2;
        mImageItemHeight = mImageItemWidth * RATIO;
        mFeedItemHeight = (PADDING + (PADDING + LINE_HEIGHT) * 2 + BOTTOM_PADDING + DIVIDER_HEIGHT) * mRatio + mImageItemHeight;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        init();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (mRatio == 0) {
            init();
        }

        // restore() drops the translations accumulated by the loop.
        canvas.save();
        float y = 0;
        // Built once per draw and reused, since rows differ only by the canvas translation.
        Path p = getFeedsItemPath();
        while (y < mHeight) {
            canvas.drawPath(p, sPaint);
            y += mFeedItemHeight;
            canvas.translate(0, mFeedItemHeight);
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT since only the shapes are painted.
        return PixelFormat.TRANSLUCENT;
    }
}
