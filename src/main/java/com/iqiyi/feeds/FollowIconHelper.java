/*
 * Decides whether a verification badge view is shown. Media users get the icon chosen by
 * FollowUtils.getVerifyIcon; anyone else, including null info, has the view set to GONE.
 */
package com.iqiyi.feeds;

import android.view.View;
import android.widget.ImageView;

import venus.wemedia.FollowBase;
import venus.wemedia.FollowInfo;

public class FollowIconHelper {
    /**
     * The icon variant is true only when i is 1. A zero icon, or a view that is not an ImageView,
     * makes i2 8 (View.GONE); otherwise i2 stays 0 (VISIBLE) after the image is set.
     */
    public static void applyLevelIcon(FollowInfo followInfo, View view, int i) {
        if (view == null) {
            return;
        }
        int i2 = 0;
        if (isMediaUser(followInfo)) {
            int verifyIcon = FollowUtils.getVerifyIcon(followInfo, i == 1);
            if (verifyIcon != 0 && (view instanceof ImageView)) {
                ((ImageView) view).setImageResource(verifyIcon);
            } else {
                i2 = 8;
            }
            view.setVisibility(i2);
        } else if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }

    public static boolean isMediaUser(FollowInfo followInfo) {
        return followInfo != null && FollowBase.isIQiyiMediaUser(followInfo);
    }
}
