/*
 * Static helpers that pass each activity-state query to the ActivityStateListener held by the
 * FeedsRuntime singleton. When no listener is set, they return false, or an empty page name.
 */
package com.iqiyi.feeds;

import android.app.Activity;

public class ActivityStateHelper {

    public static boolean isPlaying(Activity activity) {
        if (FeedsRuntime.getInstance().activityStateListener != null) {
            return FeedsRuntime.getInstance().activityStateListener.isPlaying(activity);
        } else
            return false;
    }

    public static boolean isFullScreen(Activity activity) {
        if (FeedsRuntime.getInstance().activityStateListener != null) {
            return FeedsRuntime.getInstance().activityStateListener.isFullScreen(activity);
        } else
            return false;
    }

    /**
     * Returns an empty string rather than null when there is no listener; with a listener, the
     * result is whatever that listener returns.
     */
    public static String getPageName(Activity activity) {
        if (FeedsRuntime.getInstance().activityStateListener != null) {
            return FeedsRuntime.getInstance().activityStateListener.getPageName(activity);
        } else
            return "";
    }

    public static boolean isVisible(Activity activity) {
        if (FeedsRuntime.getInstance().activityStateListener != null) {
            return FeedsRuntime.getInstance().activityStateListener.isVisible(activity);
        } else
            return  false;
    }
}
