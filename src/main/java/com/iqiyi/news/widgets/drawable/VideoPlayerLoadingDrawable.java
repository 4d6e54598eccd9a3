/*
 * Draws a loading placeholder: a circle at the top-left, a short bar to its right and a large
 * block below, all filled #555555 with one paint. Sizes start as pixel values, are halved by
 * px2dp() and then multiplied by the value from DensityHelper.getDensity() in dp2px().
 */
package com.iqiyi.news.widgets.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.news.DensityHelper;

public class VideoPlayerLoadingDrawable extends Drawable {
    Paint mPaint;
    float circleRadius = 25;
    float padding = 20;

    float rectTop = 36;
    float rectWidth = 140;
    float rectHeight = 90;
    /**
     * Computed from the unconverted radius and padding, giving 90, then converted on its own in
     * the constructor, so the bar starts one padding right of the circle's edge.
     */
    float rectMarginLeft = (circleRadius + padding) * 2;

    float scaleX = 1;


    public VideoPlayerLoadingDrawable() {
        initPaint();
        // scaleX must be loaded before the conversions below; with its default of 1 every size
        // would only be halved.
        getDensity();

        // Example at density 3: the radius 25 becomes 12.5 dp and then 37.5 px, padding 20 becomes
        // 30 px, so the circle's centre is at 67.5 and the bar starts at 135.
        circleRadius = dp2px(px2dp(circleRadius));
        padding = dp2px(px2dp(padding));
        rectTop = dp2px(px2dp(rectTop));
        rectWidth = dp2px(px2dp(rectWidth));

        rectMarginLeft = dp2px(px2dp(rectMarginLeft));
        rectHeight = dp2px(px2dp(rectHeight));
    }

    float dp2px(float dp) {
        return scaleX * dp;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawPath(makeCircle(), mPaint);
        canvas.drawPath(makeRect(), mPaint);
        canvas.drawPath(makeBigRect(), mPaint);

    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // The colour filter goes to the paint that draw() uses for all three paths.
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#555555"));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }


    Path makeCircle() {
        Path path = new Path();
        path.addCircle(circleRadius + padding, circleRadius + padding, circleRadius, Path.Direction.CW);
        return path;
    }

    Path makeRect() {
        Path path = new Path();
        // The bar height of 26 is converted like the other sizes.
        path.addRect(rectMarginLeft, rectTop, rectMarginLeft + rectWidth, rectTop + dp2px(px2dp(26)), Path.Direction.CW);
        return path;
    }

    Path makeBigRect() {
        Path path = new Path();
        float top = rectHeight;
        // Unlike the other sizes, 640 and 720 are multiplied by scaleX without px2dp, so they act
        // as dp; the block's top is the converted rectHeight.
        float right = scaleX * 640;
        float bottom = 720 * scaleX;
        path.addRect(0, top, right, bottom, Path.Direction.CW);
        return path;
    }

    void getDensity() {
        scaleX = DensityHelper.getDensity();

    }

    float px2dp(float px) {
        // px /( density / 160 ) = dp; -> assume 320
        return px / 2;
    }

}
