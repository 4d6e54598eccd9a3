package com.iqiyi.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.iqiyi.App;

/**
 * Whether notifications may show, and the ways to the pages that turn them on: the system's
 * notification settings of this app, or the app's own settings page (route /app/1100) for the
 * in-app push switch.
 */
public class NotificationNavigator {
    /** Whether the system lets this app post notifications. */
    public static boolean isSystemNotifyEnabled() {
        return NotificationManagerCompat.from(App.get()).areNotificationsEnabled();
    }

    public static boolean areNotificationsEnabled() {
        return isSystemNotifyEnabled();
    }

    /** Whether pushes can reach the user: the system allows notifications for the app. */
    public static boolean isAppNotifyEnabled() {
        return isSystemNotifyEnabled();
    }

    public static boolean isPushEnabled() {
        return isSystemNotifyEnabled();
    }

    /** Opens the system's notification settings of this app (the app details page before O). */
    public static void openNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openNotifySetting(Context context) {
        openNotificationSettings(context);
    }

    public static void open(Context context) {
        openNotificationSettings(context);
    }

    /** Opens the app's settings page, where the push switch is; from names the caller. */
    public static void openPushSetting(Context context, String from) {
        ARouter.getInstance().build("/app/1100").withString("from", from).navigation(context);
    }
}
