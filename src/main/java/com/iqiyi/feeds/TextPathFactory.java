/*
 * Builds an outline Path of a string's glyphs at the given text size.
 */
package com.iqiyi.feeds;

import android.graphics.Path;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;

public class TextPathFactory {
    public static Path createTextPath(String text, int fontSize) {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(fontSize);

        int textWidth = (int) DynamicLayout.getDesiredWidth(text, textPaint);
        // The measured width is truncated to int, so one extra pixel keeps the text on one line.
        DynamicLayout textLayout = new DynamicLayout(text, textPaint, textWidth + 1, Layout.Alignment.ALIGN_NORMAL, 0.0f, 0.0f, true);
        int textHeight = textLayout.getHeight();
        Path path = new Path();
        textPaint.setTextSize(fontSize);
        // The baseline sits at half the layout height, e.g. y=24 for a 48-pixel-high layout.
        textPaint.getTextPath(text, 0, text.length(), 0, textHeight/2, path);
        return path;
    }
}
