package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.View;

/**
 * Full-screen helpers of the video pages: the system bars hidden and restored, the system
 * auto-rotate setting, and whether a page has locked its orientation.
 */
public class FullScreenUtils {
    static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /** A page that asked for SCREEN_ORIENTATION_LOCKED keeps its orientation whatever the sensor says. */
    public static boolean isOrientationLocked(Context context) {
        return context instanceof Activity
                && ((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LOCKED;
    }

    /** The system's auto-rotate switch; off when it can't be read. */
    public static boolean isSystemRotationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static void hideSystemUi(Activity activity) {
        if (activity != null) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | IMMERSIVE_FLAGS);
        }
    }

    public static void enterImmersive(Activity activity) {
        hideSystemUi(activity);
    }

    /** Puts back the system UI flags saved before full screen. */
    public static void restoreUiVisibility(Activity activity, int systemUiVisibility) {
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
    }

    public static void restoreSystemUi(Activity activity, int systemUiVisibility) {
        restoreUiVisibility(activity, systemUiVisibility);
    }
}
