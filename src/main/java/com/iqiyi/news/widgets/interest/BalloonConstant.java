package com.iqiyi.news.widgets.interest;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * The balloons' grid (three columns a row, filled row by row) and text sizes in pixels.
 */
public class BalloonConstant {
    static final int COLUMNS = 3;
    public static final float BALLOON_TEXT_SIZE = sp(16);
    public static final float TAG_TEXT_SIZE = sp(12);

    public static int getRow(int index) {
        return index / COLUMNS;
    }

    public static int getColumn(int index) {
        return index % COLUMNS;
    }

    static float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, Resources.getSystem().getDisplayMetrics());
    }
}
