/*
 * Draws a horizontal gradient panel with rounded top corners and a concave curve cut from its
 * bottom edge. The constructor fixes the corner radius at 10dp and the curve height at 34dp, and
 * reads the two gradient color strings from attributes. onDraw rebuilds both paths at the current
 * size and fills the top shape with the gradient in an offscreen layer. It then draws the bottom
 * curve in XOR mode, so where the two overlap the result is transparent.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.iqiyi.libraries.utils.SizeUtils;

public class HalfCircleView extends View {
    int viewWidth;
    int viewHeight;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Shader gradient;
    Path topPath;
    Path bottomPath;
    String startColor;
    String endColor;
    RectF arcBounds;
    PorterDuffXfermode xferMode;
    int radius;
    int curveHeight;

    public HalfCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        topPath = new Path();
        bottomPath = new Path();
        xferMode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
        radius = SizeUtils.dp2px(10);
        curveHeight = SizeUtils.dp2px(34);
        arcBounds = new RectF(0, 0, 2 * radius, 2 * radius);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HalfCircleView);
        // Both strings are passed to Color.parseColor on every draw, so they must be set and
        // parseable.
        startColor = typedArray.getString(1);
        endColor = typedArray.getString(0);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        gradient = new LinearGradient(0, 0, viewWidth, 0, Color.parseColor(startColor),
                Color.parseColor(endColor), Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        topPath.reset();
        bottomPath.reset();
        topPath.moveTo(0, viewHeight);
        topPath.lineTo(0, 20);
        // This is the top-left corner: the arc of arcBounds starting at 180 degrees and sweeping
        // 90 ends at (radius, 0), and arcTo with forceMoveTo false joins it to the path with a
        // line.
        topPath.arcTo(arcBounds, 180, 90, false);
        topPath.lineTo(viewWidth - radius, 0);
        RectF arcBounds2 = new RectF(viewWidth- 2 * radius, 0, viewWidth, 2 * radius);
        topPath.arcTo(arcBounds2, -90, 90, false);
        topPath.lineTo(viewWidth, viewHeight);
        topPath.close();
        bottomPath.moveTo(0, viewHeight);
        // A quadratic curve peaks halfway to its control point, so with a curve height of 34dp the
        // cut reaches 17dp above the bottom at the center.
        bottomPath.quadTo(viewWidth/2, viewHeight - curveHeight, viewWidth, viewHeight);
        bottomPath.lineTo(0, viewHeight);

        // The layer keeps the XOR draw acting only on the gradient just drawn, not on whatever
        // lies behind the view.
        int saveCount = canvas.saveLayer(null, null,
                Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(topPath, paint);
        paint.setShader(null);
        paint.setXfermode(xferMode);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        canvas.drawPath(bottomPath, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }
}
