/*
 * Converts dp to pixels, measures the status bar, and inflates views, turning any inflation
 * failure into null.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class UiUtils {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static int dpToPx(float dpVal) {
        // Rounds by adding 0.5 before truncating: 2.5dp at density 3 gives 7.5 + 0.5 = 8 px. Uses
        // appContext's metrics when it is set, otherwise the system's.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, appContext != null ? appContext.getResources().getDisplayMetrics()
                        : Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    public static int getStatusBarHeight(Activity activity){
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        // When the dimension is missing or 0, the height is measured as the content view's top
        // minus the visible frame's top.
        if (statusBarHeight <= 0) {
            Rect frame = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(frame);
            int contentTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
            statusBarHeight = contentTop - frame.top;
        }
        return statusBarHeight;
    }

    public static int dip2px(@Nullable Context context, float dpVal) {
        return dpToPx(context, dpVal);
    }

    public static int dpToPx(@Nullable Context context, float dpVal) {
        if (context == null) {
            // A null context falls back to the overload that takes no context.
            return dpToPx(dpVal);
        }
        // Uses density directly, with the same +0.5 rounding.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static View inflateView(Context context, int resLayoutId, ViewGroup root) {
        try {
            return View.inflate(context, resLayoutId, root);
        } catch (Throwable throwable) {
            CaughtExceptionLogger.log(throwable);
            // Any Throwable, including errors, is logged and turned into null, so callers must
            // check the result.
            return null;
        }
    }

}
