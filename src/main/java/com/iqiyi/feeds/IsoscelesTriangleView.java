/*
 * Draws a filled isosceles triangle that spans the view's full width and height. It points up by
 * default and down when the reverse attribute is true. Color and reverse come from the
 * TriangleView styleable, which only the attribute constructors read. The paint and path are
 * created on the first draw and kept, and the path is rebuilt on every draw from the current size.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import org.velreren.widget.R;

public class IsoscelesTriangleView extends View {
    private int color;
    private boolean reverse;
    private Paint fillPaint;
    private Path trianglePath;

    public IsoscelesTriangleView(Context context) {
        // Built this way, no attributes are read, so color stays 0 (Color.TRANSPARENT) and reverse
        // stays false.
        super(context);
    }

    public IsoscelesTriangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IsoscelesTriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
        // The attribute is only read when present; otherwise the field keeps its default of 0.
        if (a.hasValue(R.styleable.TriangleView_color)) {
            color = a.getColor(R.styleable.TriangleView_color, Color.TRANSPARENT);
        }
        if (a.hasValue(R.styleable.TriangleView_reverse)) {
            reverse = a.getBoolean(R.styleable.TriangleView_reverse, false);
        }
        a.recycle();
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onDraw(Canvas canvas) {
        // The paint takes color only on this first draw, so later draws reuse that color.
        if (fillPaint == null) {
            fillPaint = new Paint();
            fillPaint.setColor(color);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAntiAlias(true);
        }
        if (trianglePath == null) {
            trianglePath = new Path();
        }
        int height = getHeight();
        int width = getWidth();
        // The path is cleared each frame; without it a resized view would add a second outline to
        // the old one.
        trianglePath.reset();
        if (reverse) {
            trianglePath.moveTo(0F, 0F);
            // width / 2 is integer division, so a width of 101 puts the tip at x 50.
            trianglePath.lineTo(width / 2, height);
            trianglePath.lineTo(width, 0F);
            trianglePath.lineTo(0F, 0F);
        } else {
            // When reverse is false, the base runs along the bottom edge and the tip sits at the
            // top centre.
            trianglePath.moveTo(0F, height);
            trianglePath.lineTo(width / 2, 0F);
            trianglePath.lineTo(width, height);
            trianglePath.lineTo(0F, height);
        }

        trianglePath.close();
        canvas.drawPath(trianglePath, fillPaint);
    }
}
