/*
 * Keeps two colours and, once they are set, puts a horizontal gradient shader on the text paint
 * that spans the view's current width. The shader is rebuilt on every size change, so the gradient
 * always stretches across the full width.
 */
package com.iqiyi.basepay.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose text is painted with a left-to-right colour gradient.
 */
public class LinearTextView extends TextView {
    private int startColor;
    private int endColor;
    /**
     * Stays false until colours are given, so a plain view never gets a shader.
     */
    private boolean gradient;

    public LinearTextView(Context context) {
        super(context);
    }

    public LinearTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colours as "#RRGGBB" or "#AARRGGBB". */
    public void setGradientColors(String start, String end) {
        // parseColor throws on a string it cannot read; in that case the gradient flag is not
        // switched on.
        startColor = Color.parseColor(start);
        endColor = Color.parseColor(end);
        gradient = true;
        // Before layout the width is 0 and nothing is applied; onSizeChanged installs the shader
        // later.
        applyGradient(getWidth());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyGradient(w);
    }

    private void applyGradient(int width) {
        if (gradient && width > 0) {
            // CLAMP keeps the end colours beyond the edges of the gradient.
            getPaint().setShader(new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP));
        }
    }
}
