/*
 * Paints a light grey skeleton: a 750×520 cell holding a large block with a short bar beneath it,
 * scaled to the drawable's width and repeated down its height. The constructor builds the cell
 * path once and centres it on the origin; draw scales that path on each call and stamps it cell by
 * cell.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class StripeDrawable extends Drawable
{
    Path stripePath;
    Paint paint;
    RectF bounds;

    public StripeDrawable()
    {
        stripePath = buildStripePath();
        paint = new Paint();
        paint.setColor(0xffeeeeee);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        bounds = new RectF(0, 0, 750, 520);
        Matrix m = new Matrix();
        // Shifts the path by (-375, -260), half the cell, so it is centred on (0,0) and each cell
        // can be placed by its centre.
        m.preTranslate(0 - bounds.width() / 2 - bounds.left, 0 - bounds.height() / 2 - bounds.top);
        Path tmpPath = new Path();
        stripePath.transform(m, tmpPath);
        stripePath = tmpPath;
    }

    Path buildStripePath()
    {
        Path path = new Path();
        // The gap from 420 to 450 and the space from 490 to 520 leave blank rows between cells.
        path.addRect(0, 0, 750, 420, Path.Direction.CW);
        path.addRect(30, 450, 180, 490, Path.Direction.CW);
        return path;
    }

    @Override
    public void draw(Canvas canvas)
    {
        canvas.save();

        Rect rect = getBounds();
        Rect padding = new Rect();
        super.getPadding(padding);
        canvas.translate(padding.left, padding.top);
        Rect displayRect = new Rect(padding.left, padding.top, rect.width() - padding.right, rect.height() - padding.bottom);

        // One scale for both axes keeps the cell's shape: at 1080 px wide the scale is 1.44 and
        // each cell is 748.8 px tall.
        float xscale = displayRect.width() / bounds.width();
        float yscale = xscale;

        Matrix m = new Matrix();
        m.setScale(xscale, yscale);
        Path transformed = new Path();
        stripePath.transform(m, transformed);

        float h = bounds.height() * yscale;

        // Moving to the first cell's centre puts its top edge at the display top; the loop runs
        // 1.5 cells past the bottom so the last partial cell is drawn, e.g. 1920 px of height at
        // 748.8 px per cell gives 5 cells.
        canvas.translate(displayRect.width() / 2f, h / 2f);
        for (float y = 0f; y <= displayRect.height() + h * 1.5; y += h)
        {
            canvas.drawPath(transformed, paint);
            canvas.translate(0, h);
        }

        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha)
    {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }
}
