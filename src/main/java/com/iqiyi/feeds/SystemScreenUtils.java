/*
 * Converts dp to pixels and reports the screen's size, density and navigation bar height. Width,
 * height and density come from the system-wide display metrics: until initScreenMetrics succeeds,
 * each getter reads them anew, and afterwards it returns the values cached once.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.math.BigDecimal;

public final class SystemScreenUtils {
    static boolean initialized;
    /**
     * Returned by getScreenDensity when the metrics were never cached and the system has none to
     * give.
     */
    static float screenDensity = 2.0f;
    static int screenWidth;
    static int screenHeight;
    static int densityDpi;

    public static int scaleDp(int dp) {
        // Rounds half up through BigDecimal: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28;
        // intValue truncates toward zero, so -10 dp gives -27.0, that is -27.
        return (BigDecimal.valueOf(dp).multiply(BigDecimal.valueOf(getScreenDensity())).add(BigDecimal.valueOf(0.5))).intValue();
    }

    public static int scaleDp(float dp) {
        // The float is widened to double before BigDecimal.valueOf, so 0.1f enters as
        // 0.10000000149011612 and not as 0.1.
        return (BigDecimal.valueOf(dp).multiply(BigDecimal.valueOf(getScreenDensity())).add(BigDecimal.valueOf(0.5))).intValue();
    }

    public static int dpToPx(Context context, float dp) {
        // Uses the context's own density, or 2.0 when the context is null; 1.5 dp at density 3
        // gives 4.5 + 0.5 = 5.
        float density = context != null ? context.getResources().getDisplayMetrics().density : 2.0f;
        float scale = density;
        return (int) ((dp * scale) + 0.5f);
    }

    public static synchronized void initScreenMetrics() {
        // Caches only once metrics are found; on null the flag stays false and a later call tries
        // again.
        if (!initialized) {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            if(dm != null) {
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
                screenDensity = dm.density;
                densityDpi = dm.densityDpi;
                initialized = true;
            }
        }
    }

    public static int getScreenWidth() {
        if (!initialized) {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            if (dm != null) {
                return dm.widthPixels;
            }
        }

        return screenWidth;
    }

    public static int getScreenHeight() {
        if (!initialized) {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            if (dm != null) {
                return dm.heightPixels;
            }
        }

        return screenHeight;
    }

    public static float getScreenDensity() {
        if (!initialized) {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            if (dm != null) {
                return dm.density;
            }
        }

        return screenDensity;
    }

    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        // Returns 0 when the platform boolean is absent or false.
        if (hasNavBar(context)) {
            int  resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private static boolean hasNavBar (Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id != 0 && context.getResources().getBoolean(id);
    }

    public static int[] getScreenSize(Context context){
        if (context == null) return null;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return null;

        Display display = wm.getDefaultDisplay();
        if (display == null) return null;

        int[] ints = new int[2];
        // Above API 13 the size comes from getSize, otherwise from the display metrics; index 0
        // holds the width and index 1 the height, in pixels.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            ints[0] = size.x;
            ints[1] = size.y;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            ints[0] = displayMetrics.widthPixels;
            ints[1] = displayMetrics.heightPixels;
        }
        return ints;
    }
}
