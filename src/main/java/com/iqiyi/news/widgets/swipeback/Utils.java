package com.iqiyi.news.widgets.swipeback;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * Turns an activity's window translucent while it is swiped away (so the page below shows) and
 * opaque again. Both use the platform's hidden Activity methods; where they are missing the
 * window stays as it is.
 */
public class Utils {

    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable t) {
            // not available on this platform
        }
    }

    public static void convertActivityToTranslucent(Activity activity) {
        try {
            Class<?> callback = null;
            for (Class<?> c : Activity.class.getDeclaredClasses()) {
                if (c.getSimpleName().contains("TranslucentConversionListener")) {
                    callback = c;
                }
            }
            Method method;
            try {
                method = Activity.class.getDeclaredMethod("convertToTranslucent", callback,
                        android.app.ActivityOptions.class);
                method.setAccessible(true);
                method.invoke(activity, null, null);
            } catch (NoSuchMethodException e) {
                method = Activity.class.getDeclaredMethod("convertToTranslucent", callback);
                method.setAccessible(true);
                method.invoke(activity, new Object[]{null});
            }
        } catch (Throwable t) {
            // not available on this platform
        }
    }
}
