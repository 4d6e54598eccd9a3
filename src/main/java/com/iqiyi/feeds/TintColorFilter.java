package com.iqiyi.feeds;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.ColorInt;

/**
 * Color filter that tints with the given color using SRC_ATOP.
 */
public class TintColorFilter extends PorterDuffColorFilter {

    /**
     * SRC_ATOP paints the color only where the target already has pixels, so its shape and
     * transparency stay.
     */
    public TintColorFilter(@ColorInt int color) {
        super(color, PorterDuff.Mode.SRC_ATOP);
    }

}
