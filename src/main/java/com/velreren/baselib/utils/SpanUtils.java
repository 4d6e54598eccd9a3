/*
 * Holds the platform line separator and a TypefaceSpan that draws with a given Typeface object
 * instead of a font family name, faking any bold or italic the paint already had but the new
 * typeface lacks.
 */
package com.velreren.baselib.utils;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public final class SpanUtils {
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * 自定义SpanType为TYPEFACE的Span
     */
    @SuppressLint("ParcelCreator")
    class CustomTypefaceSpan extends TypefaceSpan {
        private Typeface typeface;

        private void applyTypeface(Paint paint, Typeface tf) {
            Typeface oldTf = paint.getTypeface();
            int oldStyle = oldTf == null ? 0 : oldTf.getStyle();
            // Keeps the styles the old typeface had but the new one lacks; old BOLD_ITALIC (3)
            // with new ITALIC (2) gives 3 & ~2 = 1, so only bold is faked.
            int fakeStyle = oldStyle & ~tf.getStyle();
            if ((fakeStyle & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((fakeStyle & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            paint.getShader();
            paint.setTypeface(tf);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            applyTypeface(ds, typeface);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            applyTypeface(paint, typeface);
        }

        protected CustomTypefaceSpan() {
            super((String) null);
        }
    }
}
