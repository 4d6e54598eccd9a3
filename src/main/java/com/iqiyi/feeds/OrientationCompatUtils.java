/*
 * Clears an activity's fixed orientation on Android 8.0 by reflecting into Activity's private
 * mActivityInfo. apply and requestLandscape both run this step first.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * Android 8.0 throws when a translucent activity with a fixed orientation asks for another
 * orientation; fixOrientation() unfixes the activity's orientation before that.
 */
public final class OrientationCompatUtils {
    private OrientationCompatUtils() {
    }

    public static void fixOrientation(Activity activity) {
        // Only API 26 exactly is touched; a null activity or any other version returns at once.
        if (activity == null || Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            return;
        }
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ((ActivityInfo) field.get(activity)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            // A missing field or denied access is printed and ignored, leaving the orientation as
            // declared.
            e.printStackTrace();
        }
    }

    public static void apply(Activity activity) {
        fixOrientation(activity);
    }

    public static void requestLandscape(Activity activity) {
        fixOrientation(activity);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
