/*
 * An ImageSpan whose image is centred on the surrounding text instead of resting on the baseline.
 * getSize reports line metrics centred on the drawable, and draw shifts the canvas so the
 * drawable's middle meets the middle of the text's ascent-to-descent band. The constructors only
 * pass their arguments through to ImageSpan.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.style.ImageSpan;

/***
 * 针对图片显示与文字中间的问题
 */
public class VerticalImageSpan extends ImageSpan
{

    public VerticalImageSpan(Drawable b)
    {
        super(b);
    }

    public VerticalImageSpan(Bitmap b)
    {
        super(b);
    }

    public VerticalImageSpan(Context context, Uri uri)
    {
        super(context, uri);
    }

    public VerticalImageSpan(Context context, @DrawableRes int resourceId)
    {
        super(context, resourceId);
    }

    public VerticalImageSpan(Context context, Bitmap b)
    {
        super(context, b);
    }

    public VerticalImageSpan(Drawable d, String source)
    {
        super(d, source);
    }

    public VerticalImageSpan(Context context, Uri uri, int verticalAlignment)
    {
        super(context, uri, verticalAlignment);
    }

    public VerticalImageSpan(Context context, @DrawableRes int resourceId, int verticalAlignment)
    {
        super(context, resourceId, verticalAlignment);
    }

    public VerticalImageSpan(Drawable d, String source, int verticalAlignment)
    {
        super(d, source, verticalAlignment);
    }

    public VerticalImageSpan(Drawable d, int verticalAlignment)
    {
        super(d, verticalAlignment);
    }

    public VerticalImageSpan(Bitmap d, int verticalAlignment)
    {
        super(d, verticalAlignment);
    }

    public VerticalImageSpan(Context context, Bitmap b, int verticalAlignment)
    {
        super(context, b, verticalAlignment);
    }

    /***
     * 绘制居中对齐
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
    {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        // fm is null when only the width is wanted; the metrics are then left alone.
        if (fm != null)
        {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Splits the drawable height around a point a quarter of the font height above the
            // baseline. Example: font 40 and drawable 60 give top 20 and bottom 40, so ascent -40
            // and descent 20 reserve the drawable's 60 px.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The advance width is the bounds' right edge, which equals the width when the bounds
        // start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
    {
        Drawable drawable = getDrawable();
        canvas.save();

        // Shifted to x and centred vertically on the text of its own line.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Example: baseline y 100, ascent -30 and descent 8 give a text centre of 89; a drawable
        // 40 px high is moved to 69 and spans 69 to 109.
        canvas.translate(x, (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2);
        drawable.draw(canvas);
        canvas.restore();
    }
}
