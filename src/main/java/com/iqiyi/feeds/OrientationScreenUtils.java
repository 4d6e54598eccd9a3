/*
 * Reads screen, status bar and navigation bar sizes and window flags through Android display APIs.
 * Plain and real screen widths and heights are cached in static fields, split by the current
 * orientation. A cached 0 means "not yet read", so a failed read that returns 0 is retried on the
 * next call. The two navigation bar height methods work differently: the Activity version uses a
 * resource lookup, and the Context version subtracts usable height from real height.
 */
package com.iqiyi.feeds;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OrientationScreenUtils {

    /**
     * Usable-area sizes from getMetrics, one per orientation; each is 0 until its first read.
     */
    private static int portraitWidth;
    private static int portraitHeight;
    private static int landscapeWidth;
    private static int landscapeHeight;

    /**
     * Full display sizes, including system bars where getRealMetrics is available.
     */
    private static int portraitRealWidth;
    private static int portraitRealHeight;
    private static int landscapeRealWidth;
    private static int landscapeRealHeight;

    private static int cachedStatusBarHeight;
    private static float cachedDensity;

    public static int getNavigationBarHeight(Activity activity) {
        if (!hasNavigationBar(activity)) {
            return 0;
        } else {
            Resources resources = activity.getResources();
            // Uses the platform's own dimension resource, looked up by name at runtime.
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
    
            return resources.getDimensionPixelSize(resourceId);
        }
    }

    public static int getScreenWidth(Context context) {
        boolean landcape = isLandscape(context);
        // Example: in portrait, the first call reads, say, 1080 and stores it in portraitWidth;
        // later portrait calls return 1080 without reading again.
        int ret = landcape ? landscapeWidth : portraitWidth;

        // A rotation uses the other cache slot, so each orientation is read once.
        if (ret <= 0) {
            ret = readScreenWidth(context);

            if (landcape) {
                landscapeWidth = ret;
            } else {
                portraitWidth = ret;
            }
        }

        return ret;
    }

    public static int readScreenWidth(Context context) {
        int width = 0;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(dm);
            // getMetrics reports the area available to the app, which can exclude system
            // decorations, so this may be smaller than the real width.
            width = dm.widthPixels;
        } catch (Exception e) {
        }
        // Any failure, e.g. a null context, returns 0.
        return width;
    }

    public static boolean hasNavigationBar(Activity activity) {
        boolean hasNavBar = true;

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Display localDisplay = activity.getWindowManager().getDefaultDisplay();
                Point localPoint1 = new Point();
                Point localPoint2 = new Point();
                localDisplay.getSize(localPoint1);
                localDisplay.getRealSize(localPoint2);
                // Only heights are compared: e.g. a getSize height of 1794 against a real height
                // of 1920 means a bar takes space, while equal heights give false.
                if (localPoint2.y != localPoint1.y) {
                    return hasNavBar;
                }

                return false;
            }

            // Before API 17, a bar is assumed only when the device has neither a permanent menu
            // key nor a back key.
            ViewConfiguration viewConfig = ViewConfiguration.get(activity);
            boolean hasMenuKey = viewConfig.hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if (!hasMenuKey && !hasBackKey) {
                return hasNavBar;
            }
        } catch (Exception e) {
            // Any exception is treated as no navigation bar.
            return false;
        }

        // Reached before API 17 when a menu key or back key exists.
        hasNavBar = false;
        return hasNavBar;
    }

    public static int readScreenHeight(Context context) {
        int height = 0;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(dm);
            height = dm.heightPixels;
        } catch (Exception e) {
        }
        return height;
    }

    public static boolean isFullScreen(@NonNull Activity activity) {
        Window window = activity.getWindow();

        // Tests the FLAG_FULLSCREEN bit of the window's attributes; a null window gives false.
        return window != null && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static int getScreenHeight(Context context) {
        boolean landcape = isLandscape(context);
        int ret = landcape ? landscapeHeight : portraitHeight;

        // Uses the same per-orientation caching as getScreenWidth.
        if (ret <= 0) {
            ret = readScreenHeight(context);
            if (landcape) {
                landscapeHeight = ret;
            } else {
                portraitHeight = ret;
            }
        }

        return ret;
    }

    public static boolean isTranslucentStatus(@NonNull Activity activity) {
        Window window = activity.getWindow();

        // The translucent status flag exists from KitKat on, so earlier versions always answer
        // false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && window != null && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    /**
     * Not cached: each call queries the display again.
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        // getRealMetrics is public from API 17. On earlier versions it is invoked by reflection,
        // and if that fails the usable metrics are used instead, so the result may then exclude
        // system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            try {
                Class c = Class.forName("android.view.Display");
                Method method = c.getDeclaredMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(display, dm);
            } catch (Exception e) {
                display.getMetrics(dm);
            }
        }
        return dm.heightPixels;
    }

    public static boolean isTranslucentNavigation(Activity activity) {
        Window window = activity.getWindow();

        // Same check as isTranslucentStatus, but for FLAG_TRANSLUCENT_NAVIGATION.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && window != null && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;
    }

    public static int getNavigationBarHeight(Context context) {
        int realHeight = getRealScreenHeight(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Real height minus usable height, e.g. 1920 - 1794 = 126; the result is 0 when nothing is
        // hidden, and display errors are not caught here.
        return realHeight - dm.heightPixels;
    }

    public static boolean isContentFitsSystemWindows(@NonNull Activity activity) {
        // getFitsSystemWindows exists only from API 16, so older versions return false.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            return false;
        }

        View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            // Only the first child of the content frame, the root of the layout set with
            // setContentView, is checked.
            View child = ((ViewGroup) content).getChildAt(0);
            if (child != null && child.getFitsSystemWindows()) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getRealScreenWidth(Activity activity) {
        boolean landscape = isLandscape(activity);
        int ret = landscape ? landscapeRealWidth : portraitRealWidth;

        // Same caching rule as getScreenWidth; on an exception ret stays 0 and nothing is stored.
        if (ret <= 0) {
            try {
                DisplayMetrics metrics = new DisplayMetrics();

                // Before API 17 this falls back to usable metrics, so older devices may cache a
                // smaller width.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    activity.getWindowManager().getDefaultDisplay()
                            .getRealMetrics(metrics);
                } else {
                    activity.getWindowManager().getDefaultDisplay()
                            .getMetrics(metrics);
                }

                ret = metrics.widthPixels;

                if (landscape) {
                    landscapeRealWidth = ret;
                } else {
                    portraitRealWidth = ret;
                }
            } catch (Exception ex) {
            }
        }

        return ret;
    }

    public static boolean isLandscape(Context context) {

        // A null context or null resources counts as portrait.
        return context != null && context.getResources() != null &&
                context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getRealScreenHeight(Activity activity) {
        boolean landscape = isLandscape(activity);
        int ret = landscape ? landscapeRealHeight : portraitRealHeight;

        if (ret <= 0) {
            try {
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay()
                        .getMetrics(metrics);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    activity.getWindowManager().getDefaultDisplay()
                            .getRealMetrics(metrics);
                } else {
                    activity.getWindowManager().getDefaultDisplay()
                            .getMetrics(metrics);
                }

                // Cached per orientation like the real width; a failure leaves 0, which is retried
                // on the next call.
                ret = metrics.heightPixels;

                if (landscape) {
                    landscapeRealHeight = ret;
                } else {
                    portraitRealHeight = ret;
                }
            } catch (Exception ex) {
            }
        }

        return ret;
    }

    @Deprecated
    public static int getStatusBarHeight(Context context) {
        int height = 0;
        try {
            // Reads the id from the platform's internal R$dimen class by reflection; any failure,
            // such as the class or field being unavailable, returns 0.
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object obj = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int id = Integer.parseInt(field.get(obj).toString());
            height = context.getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
        }
        return height;
    }



}
