package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.iqiyi.App;

/**
 * Whether the user lets the app post notifications, and the system page where they switch it on.
 */
public class NotificationSettingsOpener {

    public static boolean isNotificationEnabled() {
        return App.get() != null && NotificationManagerCompat.from(App.get()).areNotificationsEnabled();
    }

    /**
     * The app's notification settings from Android O, its app details page before.
     */
    public static void openSettings(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
