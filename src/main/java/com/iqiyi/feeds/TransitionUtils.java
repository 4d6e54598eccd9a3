/*
 * Helpers for animated activity starts. They read the status bar height through reflection, turn a
 * LocationSize, a ViewProvider or a View into a LocationSize, start an activity with an options
 * bundle, and build a scale-up bundle from a view's measured size. startActivityWithAnim marks the
 * Intent with animation version 2 when it has options, which FeedTransitionController.parseIntent
 * reads.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.iqiyi.App;
import com.iqiyi.feeds.video.data.LocationSize;

import java.lang.reflect.Field;

public class TransitionUtils {
    @SuppressLint("DigitDetector")
    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {

        //获取status_bar_height资源的ID
        try {
            // Any failure in this reflective lookup, including the class or field not existing, is
            // caught, and the method returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field value is turned into text and parsed back, so only an integer resource id
            // works.
            int resourceId = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(resourceId);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static LocationSize toLocationSize(Object extra) {
        return toLocationSize(extra, true);
    }

    /**
     * A null extra, or one that is neither a LocationSize, a ViewProvider nor a View, gives null.
     * A LocationSize is returned as it is, with contentRect ignored.
     */
    public static LocationSize toLocationSize(Object extra, boolean contentRect) {
        LocationSize pos = null;
        if (extra != null) {
            if (extra instanceof LocationSize) {
                pos = (LocationSize) extra;
            } else {
                View view = null;
                if (extra instanceof ViewProvider) {
                    view = ((ViewProvider) extra).getView();
                } else if (extra instanceof View) {
                    view = (View) extra;
                } else {
                    return null;
                }
                pos = LocationSize.createFromView(view, contentRect);
            }
        }
        return pos;
    }

    public static void startActivityWithAnim(Activity activity, Fragment fragment, Intent intent, Bundle option) {
        // The fragment's activity is used only when no activity was passed.
        if (activity == null && fragment != null) {
            activity = fragment.getActivity();
        }
        if (option != null) {
            // Set only when options exist, so a start without a bundle keeps whatever version the
            // Intent already carries.
            intent.putExtra("KEY_ANIM_VERSION", (byte) 2);
        }
        if (activity != null) {
            // Starts for result with request code 1, from the activity when there is one, else
            // from the fragment.
            activity.startActivityForResult(intent, 1, option);
        } else if (fragment != null) {
            fragment.startActivityForResult(intent, 1, option);
        } else {
            // NEW_TASK is needed because the application context has no task to start into.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent, option);
        }
    }

    /**
     * Scales from the view's whole measured area. It returns null when no view can be found, and
     * measured sizes of 0 give a scale from a point.
     */
    public static Bundle makeScaleUpBundle(Object extra) {
        Bundle bundle = null;
        View view = null;
        if (extra != null) {
            if (extra instanceof ViewProvider) {
                view = ((ViewProvider) extra).getView();
            } else if (extra instanceof View) {
                view = (View) extra;
            }
        }
        if (view == null) {
            return null;
        }
        ActivityOptions option = ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        if (option != null) {
            bundle = option.toBundle();
        }
        return bundle;
    }

}
