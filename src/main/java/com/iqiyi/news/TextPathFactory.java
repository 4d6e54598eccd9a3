package com.iqiyi.news;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * The outline of a line of text at a pixel size, to be filled or stroked.
 */
public class TextPathFactory {

    public static Path createTextPath(String text, int textSizePx) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSizePx);
        Path path = new Path();
        paint.getTextPath(text, 0, text.length(), 0, textSizePx, path);
        return path;
    }
}
