/*
 * Holds one shared NotificationCompat.Builder preset with the application's icon and an empty
 * title and text, and reports whether the app may post notifications.
 */
package com.iqiyi.feeds;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import java.util.HashMap;
import java.util.Random;

public class NotificationHelper {
    static NotificationHelper instance;
    HashMap<Integer, Integer> pendingIds = new HashMap<>();

    NotificationCompat.Builder builder;
    /**
     * nextInt(9999) yields a value from 0 to 9998.
     */
    int notificationId = new Random().nextInt(9999);

    public boolean isEnabled(Context context) {
        try {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the query throws, notifications are reported as enabled.
        return true;
    }

    NotificationHelper(Context context) {
        // The builder targets the channel id "miscellaneous". Its content intent is a broadcast of
        // an empty Intent with request code 0, and FLAG_UPDATE_CURRENT makes a later request for
        // an equal intent update that same PendingIntent.
        builder = new NotificationCompat.Builder(context, "miscellaneous");
        builder.setContentTitle("");
        builder.setContentText("");
        int icon = context.getApplicationContext().getApplicationInfo().icon;
        builder.setSmallIcon(icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));

        builder.setContentIntent(PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * The context is used only when the first instance is built; once one exists, calls return it
     * and ignore their argument.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                instance = new NotificationHelper(context);
            }
        }
        return instance;
    }
}
