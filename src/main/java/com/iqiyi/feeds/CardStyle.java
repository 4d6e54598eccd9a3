/*
 * Draws a fixed-size tag as a ReplacementSpan. getSize reserves width pixels whatever the text,
 * and draw paints the box, then the centred text, on the Paint it is handed, restoring that
 * Paint's colour, size and style afterwards.
 */
package com.iqiyi.feeds;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * An inline tag in a card's title: its text on a rounded box of a fixed size. The alternative
 * style outlines the box in the text colour instead of filling it.
 */
public class CardStyle extends ReplacementSpan {
    private String text;
    private int textColor;
    private float textSize;
    private int backgroundColor;
    private int width;
    private int height;
    /**
     * Stays 0 until setCornerRadius is called, so by default the box has square corners.
     */
    private float cornerRadius;
    /** 2 centres the box in the line; otherwise it sits on the baseline. */
    private int verticalAlignment;
    private boolean outlined;

    public CardStyle(String text, int textColor, float textSize, int backgroundColor, int width, int height) {
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.backgroundColor = backgroundColor;
        this.width = width;
        this.height = height;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setVerticalAlignment(int verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void applyAlternativeStyle() {
        outlined = true;
    }

    @Override
    public int getSize(Paint paint, CharSequence chars, int start, int end, Paint.FontMetricsInt fm) {
        // The text's length and fm are ignored, so the span's advance is always width and it never
        // changes the line's font metrics.
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence chars, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // With mode 2, top 0, bottom 40 and height 20, boxTop is 10. Otherwise the box ends on the
        // baseline: with y 30 it spans 10 to 30.
        float boxTop = verticalAlignment == 2 ? top + (bottom - top - height) / 2f : y - height;
        RectF box = new RectF(x, boxTop, x + width, boxTop + height);
        // The Paint is shared with the rest of the line's text, so its state is saved here and
        // restored at the end; otherwise the following text would take the tag's colour, size or
        // style.
        int oldColor = paint.getColor();
        float oldSize = paint.getTextSize();
        Paint.Style oldStyle = paint.getStyle();

        paint.setColor(outlined ? textColor : backgroundColor);
        paint.setStyle(outlined ? Paint.Style.STROKE : Paint.Style.FILL);
        canvas.drawRoundRect(box, cornerRadius, cornerRadius, paint);

        // The outlined style left the Paint in STROKE mode, which would draw the glyphs hollow, so
        // FILL is set again before the text.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textX = box.centerX() - paint.measureText(text) / 2f;
        // Ascent is negative and descent positive, so subtracting their half-sum centres the
        // glyphs on the box: ascent -20 and descent 6 put the baseline at centerY + 7.
        float textY = box.centerY() - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, textX, textY, paint);

        paint.setColor(oldColor);
        paint.setTextSize(oldSize);
        paint.setStyle(oldStyle);
    }
}
