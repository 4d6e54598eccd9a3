package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A button face of the VIP pages: a rounded rectangle filled with a left-to-right gradient and a
 * soft shadow around it. The face is inset by the shadow's size, so the view must be larger by
 * that much on each side (and drawn in a software layer).
 */
public class ShadowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startColor;
    private int endColor;
    private int cornerRadius;
    private int shadowColor;
    private int shadowRadius;
    private int shadowSize;

    public void setBackgroundGradient(int startColor, int endColor, int cornerRadius) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.cornerRadius = cornerRadius;
    }

    public void setShadow(int color, int radius, int size) {
        this.shadowColor = color;
        this.shadowRadius = radius;
        this.shadowSize = size;
    }

    /** Applies the settings; call after them and before the drawable is shown. */
    public void build() {
        paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        RectF face = new RectF(bounds.left + shadowSize, bounds.top + shadowSize,
                bounds.right - shadowSize, bounds.bottom - shadowSize);
        paint.setShader(new LinearGradient(face.left, 0, face.right, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(face, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
