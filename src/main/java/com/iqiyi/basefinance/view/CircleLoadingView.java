/*
 * Draws a three-quarter arc that moves 8 degrees further on each frame, so the view keeps spinning
 * by redrawing itself. One paint and one oval are reused for every frame. setLoadingColor swaps
 * the stroke colour and asks for a redraw.
 */
package com.iqiyi.basefinance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A turning arc that shows a finance page is loading, in the loading colour.
 */
public class CircleLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;

    public CircleLoadingView(Context context) {
        this(context, null);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#FF7E00"));
    }

    public void setLoadingColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side but never under 2 px, so a 48 px view gets a
        // 4 px stroke.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        paint.setStrokeWidth(stroke);
        // Insetting the oval by the stroke width keeps the thick rounded stroke inside the view's
        // bounds.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(oval, angle, 270, false, paint);
        // The start angle wraps at 360, so 356 + 8 gives 4.
        angle = (angle + 8) % 360;
        // The next frame is scheduled only while the view is visible and attached, so the loop
        // ends by itself otherwise.
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            postInvalidateOnAnimation();
        }
    }
}
