package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;

import com.iqiyi.badge.ShortcutBadgeException;

/**
 * Sets the number on the app's launcher icon through the launcher's badge broadcast.
 */
public class BadgeUtils {

    /**
     * Returns false when the app has no launcher activity or no launcher takes the broadcast.
     */
    public static boolean setBadgeCount(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return false;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        try {
            BadgeBroadcastUtils.updateBadge(context, intent);
            return true;
        } catch (ShortcutBadgeException e) {
            return false;
        }
    }
}
