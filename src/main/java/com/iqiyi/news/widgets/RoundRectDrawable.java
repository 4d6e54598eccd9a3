/*
 * Fills its bounds with a rounded rectangle in a single paint colour. The corner radius is half
 * the bounds height, so the short sides become semicircles. The colour can come from a colour
 * resource or a colour string, and alpha and colour filter go to the same paint.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

public class RoundRectDrawable extends Drawable {
    Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int radius;

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds != null) {
            // Recomputed from the bounds on every draw; for example, bounds of 200 by 40 give a
            // radius of 20.
            radius = bounds.height() / 2;
            // Drawn within the bounds, including any left or top offset.
            canvas.drawRoundRect(new RectF(bounds), radius, radius, mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (mPaint != null)
            mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (mPaint != null)
            mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the rounded shape stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    public void setColor(Context context, int colour) {
        if (mPaint != null) {
            // colour is a resource id, resolved against the given context.
            mPaint.setColor(ContextCompat.getColor(context, colour));
        }
    }

    public void setColor(String colour) {
        if (mPaint != null) {
            try {
                // A string that parseColor rejects is ignored, and the paint keeps its previous
                // colour.
                mPaint.setColor(Color.parseColor(colour));
            } catch (Exception e) {

            }
        }
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
