/*
 * Shrinks the font of a TextView until its current text fits the view's width minus horizontal
 * padding, checking again on every draw. onDraw passes the text and width to fitTextToWidth, which
 * measures with a copy of the view's paint and lowers the size one pixel at a time before applying
 * it to the view.
 */
package com.iqiyi.finance.smallchange.plus.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class AutoFitTextView extends TextView {

    private Paint paint;
    /**
     * Holds the size last applied by fitTextToWidth.
     */
    private float fittedTextSize;

    public AutoFitTextView(Context context) {
        super(context);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void fitTextToWidth(String text, int Width) {
        if (text == null || Width <= 0) {
            return;
        }

        // A copy of the view's paint, so trial sizes don't change the view until the final
        // setTextSize.
        paint = new Paint();
        paint.set(this.getPaint());


        Rect bounds = new Rect();
        // The width to fit comes from getWidth here; the Width parameter only guards against a
        // zero or negative width.
        int targetWidth = this.getWidth() - this.getPaddingLeft()
                - this.getPaddingRight();
        float[] widths = new float[text.length()];
        paint.getTextBounds(text, 0, text.length(), bounds);

        int width = bounds.width();
        fittedTextSize = getTextSize(); // 注意：这里的fittedText是用于结果显示的变量，并不是零时变量
        // The first check uses the text bounds, later ones the summed character advances; for a
        // 300 px wide string and a 250 px target the size drops 1 px per pass until the sum is at
        // most 250.
        while (width > targetWidth) {
            fittedTextSize -= 1;
            paint.setTextSize(fittedTextSize);
            paint.getTextWidths(text, widths); //直接采用paint.measureText(text)也可以
            float totalWidth = 0;
            for (float charWidth : widths) {
                totalWidth += charWidth;
            }
            width = (int) totalWidth;
        }
        // Pixels are used because getTextSize returns pixels; the default sp unit would scale the
        // value again.
        this.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, fittedTextSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fitTextToWidth(getText().toString(), this.getWidth());
    }
}
