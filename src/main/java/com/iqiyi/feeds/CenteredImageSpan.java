/*
 * Draws an image span centred vertically in its line, and widens the line's font metrics so the
 * image fits. getSize and draw both reach the drawable through getCachedDrawable, which keeps it
 * behind a weak reference and calls ImageSpan.getDrawable again once that reference is empty.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {
    boolean alignCenter = false;
    WeakReference<Drawable> drawableRef;
    int verticalOffset = 0;

    public CenteredImageSpan(Drawable drawable) {
        super(drawable);
    }

    /**
     * Returns the weakly held drawable. When there is none yet, or it was collected, it fetches
     * one with getDrawable and caches a new reference.
     */
    Drawable getCachedDrawable() {
        WeakReference<Drawable> drawableWeakReference = this.drawableRef;
        Drawable drawable = null;
        if (drawableWeakReference != null) {
            drawable = drawableWeakReference.get();
        }
        if (drawable == null) {
            drawable = getDrawable();
            this.drawableRef = new WeakReference<>(drawable);
        }
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getCachedDrawable();
        canvas.save();
        // The y shift is half the line space left after the drawable height and verticalOffset,
        // plus top, in integer arithmetic. For example, top 0, bottom 50, bounds bottom 30 and
        // offset 0 give (50 - 30) / 2 = 10.
        canvas.translate(x, (float) ((((bottom - top) - drawable.getBounds().bottom) - this.verticalOffset) / 2 + top));
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getCachedDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt tmp2 = paint.getFontMetricsInt();
            int fontHeight = tmp2.bottom - tmp2.top;
            int drHeight = rect.bottom - rect.top;
            // fontCenter is a quarter of the font height. So font height 40 and image height 30
            // give ascent -(10 + 15) = -25 and descent 15 - 10 = 5.
            int fontCenter = fontHeight / 4;
            int drCenter = drHeight / 2;
            fm.top = fm.ascent = -(fontCenter + drCenter);
            fm.bottom = fm.descent = drCenter - fontCenter;
        }
        // The span's width is the right edge of the drawable bounds.
        return rect.right;
    }
}
