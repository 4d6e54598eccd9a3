/*
 * Draws the text layout itself, moved up by half the space between the baseline and the bottom
 * edge. If that custom drawing throws, it falls back to the normal TextView drawing.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

public class CenteredTextView extends AppCompatTextView {
    public CenteredTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenteredTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        setIncludeFontPadding(false);
        setGravity(getGravity() | Gravity.TOP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            TextPaint paint = getPaint();
            paint.setColor(getCurrentTextColor());
            paint.drawableState = getDrawableState();

            canvas.save();
            // The division is done on ints before the float conversion. With height 40 and
            // baseline 31 this gives -(9)/2 = -4, a 4-pixel upward shift.
            float translateY = -(getHeight() - getBaseline()) / 2;
            canvas.translate(0, translateY);
            if (null != getLayout()) {
                getLayout().draw(canvas);
            }
            canvas.restore();
        } catch (Throwable t) {
            super.onDraw(canvas);
        }
    }
}
