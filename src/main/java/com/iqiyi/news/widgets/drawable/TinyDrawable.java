/*
 * Paints a fixed placeholder: a #222222 fill over the whole canvas, then one gray path made of two
 * bars near the bottom-left, three squares stacked up the right edge and a circle above them. All
 * positions come from the screen size read at construction, not from getBounds(), and the path is
 * built once, so later bound changes do not move the shapes.
 */
package com.iqiyi.news.widgets.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.news.DimensionUtil;
import com.iqiyi.news.ScreenUtil;

public class TinyDrawable extends Drawable {
    int screenWidth;
    int screenHeight;
    int footBarHeight;

    Paint floatPaint;
    Path floatPath;


    /**
     * The screen fields and footBarHeight must be assigned before initFloatPath(), which builds
     * the path from them.
     */
    public TinyDrawable() {
        screenWidth = ScreenUtil.getScreenWidth();
        screenHeight = ScreenUtil.getScreenHeight();
        footBarHeight=DimensionUtil.dp2px(45);
        initPaint();
        initFloatPath();
    }

    public int dp(float p) {
        return DimensionUtil.dp2px(p);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawColor(Color.parseColor("#222222"));
        canvas.drawPath(floatPath, floatPaint);
    }

    @Override
    public int getOpacity() {
        // OPAQUE holds because draw() first fills the whole canvas with drawColor.
        return PixelFormat.OPAQUE;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }


    void initFloatPath() {
        floatPath = new Path();
        // The lower bar ends 15dp above the foot bar; the next bar's bottom is then moved up 22dp,
        // its 12dp height plus a 10dp gap.
        int bottom = screenHeight-footBarHeight-dp(15);
        floatPath.addRect(dp(10), bottom - dp(12), screenWidth-dp(60), bottom, Path.Direction.CW);
        bottom = bottom - dp(12) - dp(10);
        floatPath.addRect(dp(10), bottom - dp(12), screenWidth-dp(200), bottom, Path.Direction.CW);

        int padding = dp(17);
        int footHeight = dp(35);
        int footWidth = dp(35);

        int right = screenWidth - padding;
        // The squares sit 17dp from the right edge, the first ending 70dp above the foot bar; each
        // next one is 75dp higher, its 35dp height plus a 40dp gap.
        bottom = screenHeight-footBarHeight-dp(70);

        int left = right -  footWidth;
        floatPath.addRect(left, bottom - footHeight, right, bottom, Path.Direction.CW);

        bottom = bottom - footHeight - dp(40);
        floatPath.addRect(left, bottom - footHeight, right, bottom, Path.Direction.CW);

        bottom = bottom - footHeight - dp(40);
        floatPath.addRect(left, bottom - footHeight, right, bottom, Path.Direction.CW);

        right = screenWidth - footWidth;
        // The circle's centre is 64dp above the top square's top and 35dp from the right edge, so
        // with its 25dp radius its lowest point clears that square by 39dp.
        bottom = bottom - footHeight - dp(35) - dp(25) - dp(4);
        int radius = dp(25);
        floatPath.addCircle(right, bottom, radius, Path.Direction.CW);
    }

    void initPaint() {
        floatPaint = new Paint();
        floatPaint.setColor(Color.parseColor("#555555"));
        floatPaint.setAntiAlias(true);
        floatPaint.setStyle(Paint.Style.FILL);
    }


}
