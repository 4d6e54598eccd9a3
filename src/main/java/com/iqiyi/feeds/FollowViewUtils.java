/*
 * Visibility and follow-eligibility helpers for follow buttons. setVisibilityOf applies GONE,
 * VISIBLE or INVISIBLE to each view only when it differs, and canFollow decides whether a button
 * should be offered.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;
import android.view.View;

import com.iqiyi.passportsdkagent.client.PassportUtil;

import venus.wemedia.Followable;

public class FollowViewUtils {
    public static void setVisibilityOf(int visibility, View... views) {
        for (View view : views) {
            // Values other than GONE, VISIBLE and INVISIBLE match no branch and leave the views
            // unchanged.
            if (view.getVisibility() != View.GONE && visibility == View.GONE) {
                view.setVisibility(visibility);
            } else if (view.getVisibility() != View.VISIBLE && visibility == View.VISIBLE) {
                view.setVisibility(visibility);
            } else if ((view.getVisibility() != View.INVISIBLE && visibility == View.INVISIBLE)) {
                view.setVisibility(visibility);
            }
        }
    }

    public static boolean canFollow(Followable followable) {
        // User-type followables must accept the current user id and, when the user is logged in,
        // must not be the user's own entity; null or any other type returns true.
        if (FollowUtils.isUserFollowable(followable)) {
            return followable.isFollowable(PassportUtil.getUserId()) &&
                    (!PassportUtil.isLogin() || !TextUtils.equals(PassportUtil.getUserId(), String.valueOf(followable.getEntityId())));
        }
        //肯定允许关注
        return true;
    }
}
