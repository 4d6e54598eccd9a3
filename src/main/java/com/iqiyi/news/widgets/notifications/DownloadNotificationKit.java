/*
 * Shows and updates a single download notification built from a custom RemoteViews layout with a
 * progress bar and pause/resume buttons. A lazily created singleton holds the notification id, the
 * current RemoteViews and the Notification built from it. createDownloadNotification builds both
 * and posts them. Update, pause and resume change the stored RemoteViews and re-post the stored
 * Notification under the same id, so it replaces the one on screen. Tapping a button broadcasts
 * "pause" or "resume" with the task url to DownloadNotificationReceiver. onDestroy drops the views
 * so a later update rebuilds them, and cancelNotify removes the posted notification.
 */
package com.iqiyi.news.widgets.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.spot.DownloadNotificationReceiver;

public class DownloadNotificationKit {
    /**
     * Every notify and cancel uses this one id, so each post replaces the previous download
     * notification instead of adding another.
     */
    private int notifyId;
    /**
     * Built once from downloadNotifyView and re-posted by pause, resume and update instead of
     * being rebuilt each time.
     */
    private Notification notification;
    private RemoteViews downloadNotifyView;
    /**
     * Created on the first getInstance call and kept for the process.
     */
    private static DownloadNotificationKit instance;

    private DownloadNotificationKit(int notifyId) {
        this.notifyId = notifyId;
    }

    private RemoteViews createNotifyView(Context context, String url, int percent) {
        // A fresh view starts with pause visible and resume hidden, and the progress bar uses a
        // max of 100, so percent 40 fills 40 percent of the bar.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.hz);
        remoteViews.setProgressBar(R.id.download_notification_downloadprogress, 100, percent, false);
        remoteViews.setViewVisibility(R.id.download_notification_pausebtn, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.download_notification_resumebtn, View.GONE);
        Intent pauseIntent = new Intent(context, DownloadNotificationReceiver.class);
        pauseIntent.setAction("pause");
        pauseIntent.putExtra("taskId", url);
        // The two PendingIntents use request codes 0 and 1; with FLAG_UPDATE_CURRENT, a later
        // build for another url overwrites the taskId extra of the existing intents.
        PendingIntent pausePendingIntent = PendingIntent.getBroadcast(context, 0, pauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.download_notification_pausebtn, pausePendingIntent);
        Intent resumeIntent = new Intent(context, DownloadNotificationReceiver.class);
        resumeIntent.setAction("resume");
        resumeIntent.putExtra("taskId", url);
        PendingIntent resumePendingIntent = PendingIntent.getBroadcast(context, 1, resumeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.download_notification_resumebtn, resumePendingIntent);
        return remoteViews;
    }

    private Notification generateNotification(Context context) {
        // The channel id must match the channel that createDownloadNotification registers on API
        // 26 and above.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "downloadGo")
                .setContent(downloadNotifyView)
                .setTicker("")
                .setContentTitle("")
                .setContentInfo("")
                .setContentText("")
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ni))
                .setSmallIcon(R.drawable.yw)
                .setOngoing(false);

        return builder.build();
    }

    public static DownloadNotificationKit getInstance() {
        if (instance == null) {
            // The first call fixes the id 33001 for every later notify and cancel.
            instance = new DownloadNotificationKit(33001);
        }
        return instance;
    }

    public void cancelNotify() {

        Object obj = App.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // The instanceof test already rules out null; the cancel uses the same fixed id as every
        // post.
        if (obj != null && obj instanceof android.app.NotificationManager) {
            ((android.app.NotificationManager) obj).cancel(notifyId);
        }
    }

    public void createDownloadNotification(Context context, String url, int percent) {
        downloadNotifyView = createNotifyView(context, url, percent);
        notification = generateNotification(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and above the channel must exist before notify; creating it again with the
        // same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            if (notificationManager != null) {
                NotificationChannel notificationChannel = new NotificationChannel("downloadGo", "downloadGo", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        if (notificationManager != null) {
            // Posting under notifyId replaces any download notification already shown.
            notificationManager.notify(notifyId, notification);
        }

    }

    public void onDestroy() {
        // Clearing both makes the next updateDownloadNotification rebuild the view and the
        // notification from scratch.
        this.downloadNotifyView = null;
        notification = null;
    }

    public void pauseNotify(String url) {
        // Does nothing before createDownloadNotification or after onDestroy, because there is no
        // view to change.
        if (downloadNotifyView != null) {
            downloadNotifyView.setViewVisibility(R.id.download_notification_pausebtn, View.GONE);
            downloadNotifyView.setViewVisibility(R.id.download_notification_resumebtn, View.VISIBLE);
            Object obj = App.get().getSystemService(Context.NOTIFICATION_SERVICE);
            if (obj != null && obj instanceof android.app.NotificationManager) {
                ((android.app.NotificationManager) obj).notify(notifyId, notification);
            }
        }
    }

    public void resumeNotify(String url, String percent) {
        if (downloadNotifyView != null) {
            downloadNotifyView.setViewVisibility(R.id.download_notification_pausebtn, View.VISIBLE);
            downloadNotifyView.setViewVisibility(R.id.download_notification_resumebtn, View.GONE);
            // Writes the given percent string as the text of the pause button's view.
            downloadNotifyView.setTextViewText(R.id.download_notification_pausebtn, String.valueOf(percent));
            Object obj = App.get().getSystemService(Context.NOTIFICATION_SERVICE);
            if (obj != null && obj instanceof android.app.NotificationManager) {
                ((android.app.NotificationManager) obj).notify(notifyId, notification);
            }
        }
    }

    public void updateDownloadNotification(Context context, String url, int percent,
                                           String current, String total,
                                           String speed, String title) {
        // Rebuilds the view if it is missing, seeding the progress bar from percent; the fields
        // below are then set on every call.
        if (downloadNotifyView == null) {
            downloadNotifyView = createNotifyView(context, url, percent);
        }
        downloadNotifyView.setTextViewText(R.id.download_notification_title, title);
        downloadNotifyView.setProgressBar(R.id.download_notification_downloadprogress, 100, percent, false);
        // Progress text joins the two strings with a slash, so current "3MB" and total "10MB" show
        // as "3MB/10MB".
        downloadNotifyView.setTextViewText(R.id.download_notification_schedule, current + "/" + total);
        downloadNotifyView.setTextViewText(R.id.download_notification_downloadseep, speed);
        downloadNotifyView.setViewVisibility(R.id.download_notification_pausebtn, View.VISIBLE);
        downloadNotifyView.setViewVisibility(R.id.download_notification_resumebtn, View.GONE);
        // Restores the pause button's fixed label, since resumeNotify may have replaced it with a
        // percent string.
        downloadNotifyView.setTextViewText(R.id.download_notification_pausebtn, String.valueOf("\u6682\u505c"));

        // A notification is built only if none is stored, using whichever view is current at this
        // point.
        if (notification == null) {
            notification = generateNotification(context);
        }
        Object obj = App.get().getSystemService(Context.NOTIFICATION_SERVICE);
        if (obj != null && obj instanceof android.app.NotificationManager) {
            ((android.app.NotificationManager) obj).notify(notifyId, notification);
        }

    }
}
