/*
 * Draws a thin line from the top-right corner to the bottom-left corner of the view, shaded with a
 * linear gradient between two colors. The colors come from the ColorfulLine styled attributes,
 * with fallback defaults, and can be replaced with setColors, which triggers a redraw. onMeasure
 * records the size that draw uses; before the first measure, mHeight is 1 and mWidth is 0.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.iqiyi.news.R;

public class ColorfulLine extends View {

    static Paint mPaint;
    int[] mColors;
    int mWidth;
    int mHeight = 1;

    public ColorfulLine(Context context) {
        this(context, null);
    }

    public ColorfulLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorfulLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.ColorfulLine, defStyleAttr, 0);

        mColors = new int[2];
        mColors[0] = a.getColor(0, Color.parseColor("#f1ff460d"));
        mColors[1] = a.getColor(0, Color.parseColor("#f1ff60c9"));
        a.recycle();
        mPaint = new Paint();
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // The gradient runs along the same diagonal as the line. Example: at 100 by 2 pixels, the
        // line goes from (100, 0) to (0, 2), starting in the first color and ending in the second.
        LinearGradient linearGradient = new LinearGradient(mWidth, 0f,0f, mHeight, mColors,
                                                           null, Shader.TileMode.REPEAT );
        mPaint.setShader(linearGradient);
        mPaint.setStrokeWidth(2f);

        canvas.drawLine(mWidth, 0, 0,mHeight, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }



    public void setColors(int[] colors) {
        mColors = colors;
        invalidate();
    }
}
