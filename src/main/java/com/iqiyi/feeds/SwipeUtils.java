package com.iqiyi.feeds;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lets the activity below show through while the current one is swiped away: the window's
 * background moves onto the content, and the window itself becomes transparent.
 */
public class SwipeUtils {
    public static void prepare(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Drawable background = decor.getBackground();
        if (decor.getChildCount() > 0 && background != null) {
            View content = decor.getChildAt(0);
            if (content.getBackground() == null) {
                content.setBackground(background.getConstantState() != null ? background.getConstantState().newDrawable() : background);
            }
        }
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
