/*
 * Switches an activity to translucent at run time by calling Activity's non-public
 * convertToTranslucent through reflection. It picks the two-argument form with the current
 * ActivityOptions on Lollipop and newer, and the one-argument form before that. Both paths find
 * the listener parameter type among Activity's nested classes by name and pass null for it.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

public class TranslucentHelper {

    public static void makeTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            convertToTranslucentLollipop(activity);
        } else {
            convertToTranslucentLegacy(activity);
        }
    }

    public static void convertToTranslucentLegacy(Activity activity) {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // Keeps the last nested class whose simple name contains TranslucentConversionListener
            // as the parameter type.
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod(
                    "convertToTranslucent",
                    translucentConversionListenerClazz);
            method.setAccessible(true);
            method.invoke(activity, new Object[] {null});
        } catch (Throwable t) {
        }
    }

    static void convertToTranslucentLollipop(Activity activity) {
        // Every failure inside is caught and dropped, so the call returns normally whether or not
        // the conversion happened.
        try {
            // Fetches the activity's own options so they can be passed on to convertToTranslucent.
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);

            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod(
                    "convertToTranslucent",
                    translucentConversionListenerClazz, ActivityOptions.class);
            method.setAccessible(true);
            method.invoke(activity, null, options);
        } catch (Throwable t) {
        }
    }
}
