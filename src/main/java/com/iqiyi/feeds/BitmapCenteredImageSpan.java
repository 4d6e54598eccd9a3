/*
 * An ImageSpan that lays out and draws its bitmap so that it sits vertically centred on the text
 * line. getSize returns the right edge of the drawable's bounds as the span width, and it rewrites
 * the line's font metrics so the line is tall enough for the drawable. draw then moves the canvas
 * so that the middle of the drawable lines up with the middle of the font's ascent–descent band.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 因为ImageSpan的垂直对齐默认不是居中的，这里重写并且支持居中对齐
 */
public class BitmapCenteredImageSpan extends ImageSpan {

    public BitmapCenteredImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        // The save/restore pair keeps the translate from affecting anything drawn on this canvas
        // afterwards.
        canvas.save();
        // The drawable is placed at the horizontal offset and centred vertically on the text of
        // its own line.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // This is the midpoint of the baseline-relative ascent and descent, minus half the
        // drawable's height taken from bounds.bottom. Example: y=100, ascent=-30, descent=8 gives
        // a midpoint of 89; a 40-pixel drawable then gets transY 69.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // fm is null when only the width is requested. Example: a font height of 40 gives
            // centerY 10, and a 40-pixel drawable gives top 10 and bottom 30, so the ascent
            // becomes -30 and the descent becomes 10.
            int centerY = fontHeight / 4;
            int top = drHeight / 2 - centerY;
            int bottom = drHeight / 2 + centerY;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }
}
