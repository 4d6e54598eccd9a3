/*
 * Shortcuts that set a view visible, gone or invisible through ViewDisplayUtils, plus the screen's
 * long side divided by its short side.
 */
package com.iqiyi.news;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Null-safe visibility changes and the screen's height-to-width ratio.
 */
public class ViewToggleUtils {
    public static void setVisible(View view) {
        ViewDisplayUtils.setVisibility(view, View.VISIBLE);
    }

    public static void setGone(View view) {
        ViewDisplayUtils.setVisibility(view, View.GONE);
    }

    public static void setInvisible(View view) {
        ViewDisplayUtils.setVisibility(view, View.INVISIBLE);
    }

    public static float getScreenRatio() {
        // The system metrics are used, so no context is needed.
        final DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        final int shorter = Math.min(dm.widthPixels, dm.heightPixels);
        // The long side goes over the short one, so the ratio is the same in portrait and
        // landscape, e.g. 1080x1920 gives about 1.78; a zero side returns 0 instead of dividing by
        // zero.
        return shorter == 0 ? 0f : (float) Math.max(dm.widthPixels, dm.heightPixels) / shorter;
    }
}
