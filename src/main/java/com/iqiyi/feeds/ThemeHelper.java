/*
 * Static helpers that walk a view tree calling applyTheme on each ThemeAware view, swap known
 * white or dark backgrounds for customised ones, and fade views in. A static counter, set by
 * resetCounter and incrementCounter, gates the fade so it only runs when the counter is exactly
 * one.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class ThemeHelper {
    private static int activeCount;

    public static void resetCounter() {
        activeCount = 0;
    }

    public static void applyTheme(Activity page) {
        // Starting at the decor view covers the whole window, including content outside the
        // activity's content view.
        View viewRoot = page.getWindow().getDecorView();
        applyThemeRecursively(viewRoot);
    }

    public static void applyTheme(View view) {
        applyThemeRecursively(view);
    }

    public static void applyBackgroundTheme(ViewGroup viewGroup) {
        Drawable background = viewGroup.getBackground();

        String newBackgroundColor = PassportFacade.getDataModule().getBackgroundColor();
        String newBackgroundDarkColor = PassportFacade.getDataModule().getDarkBackgroundColor();

        if (background instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) background;
            int color = colorDrawable.getColor();

            // Colours are compared as exact ARGB values. The six-digit literal parses as fully
            // opaque, while the eight-digit one carries its own alpha, so both forms are tested.
            // An empty customised value leaves the background unchanged.
            if (color == Color.WHITE) {
                if (!StringUtils.isEmpty(newBackgroundColor)) {
                    viewGroup.setBackgroundColor(Color.parseColor(newBackgroundColor));
                }
            } else if (color == Color.parseColor("#F2191919") || color == Color.parseColor("#191919")) {
                if (!StringUtils.isEmpty(newBackgroundDarkColor)) {
                    viewGroup.setBackgroundColor(Color.parseColor(newBackgroundDarkColor));
                }
            }
        }
    }

    public static void incrementCounter() {
        activeCount++;
    }

    /**
     * Example: after resetCounter and one incrementCounter the count is 1, so the view is made
     * transparent and, 333 ms later, animated to full opacity over 300 ms. At 0 or 2 the call
     * returns early and leaves alpha untouched.
     */
    public static void fadeIn(final View view) {
        final int count = activeCount;
        if (count != 1) {
            return;
        }

        view.setAlpha(0);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.animate().setDuration(300).alpha(1);
            }
        }, 333);
    }

    /**
     * Children are handled before the view itself, so a ThemeAware container runs its applyTheme
     * only after all of its descendants have been themed.
     */
    private static void applyThemeRecursively(View in_view) {
        // recursive apply theme to this view
        if (in_view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) in_view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                applyThemeRecursively(child);
            }
        }

        if (in_view instanceof ThemeAware) {
            ((ThemeAware) in_view).applyTheme();
        }
    }
}
