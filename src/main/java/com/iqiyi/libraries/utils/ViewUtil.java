package com.iqiyi.libraries.utils;

import android.view.View;

public final class ViewUtil {
    private ViewUtil() {
    }

    /** Sets the visibility of a view that may be null, and only when it changes. */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
