/*
 * Shows and updates one custom-layout download notification with a progress bar and a pause or
 * resume button. showNotification builds the RemoteViews and the Notification, makes sure the
 * "downloadGo" channel exists on API 26 and above, and posts them. updateProgress, showPausedState
 * and showStatusText then change the same remoteViews object and post the stored notification
 * again under the same id. cancelNotification removes it but keeps both fields, so a later update
 * reuses the old views.
 */
package com.iqiyi.feeds;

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
import com.iqiyi.feeds.download.DownloadNotificationReceiver;

public class DownloadNotificationManager {

    /**
     * Created lazily by getInstance with id 33001, so every post and cancel targets one
     * notification slot.
     */
    private static DownloadNotificationManager instance;

    /**
     * Shared by all update methods; showPausedState and showStatusText do nothing while it is
     * null.
     */
    private RemoteViews remoteViews;
    private Notification notification;
    private int notificationId;

    private DownloadNotificationManager(int notificationId) {
        this.notificationId = notificationId;
    }

    /**
     * setContent takes the current remoteViews, so remoteViews must be assigned first. The other
     * methods rely on the posted notification carrying that same object when they change it and
     * notify again.
     */
    private Notification buildNotification(Context context) {
        return new NotificationCompat.Builder(context, "downloadGo")
                .setContent(remoteViews)
                .setTicker("")
                .setContentTitle("")
                .setContentInfo("")
                .setContentText("")
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setSmallIcon(com.iqiyi.cpush.fgpush.R.drawable.qiyi_notification_small_icon)
                .setOngoing(false)
                .build();
    }

    public static DownloadNotificationManager getInstance() {
        if (instance == null) {
            instance = new DownloadNotificationManager(33001);
        }
        return instance;
    }

    /**
     * Progress is drawn against a maximum of 100, so callers pass a percentage. The pause button
     * starts visible and the resume button hidden. Each button gets its own broadcast to
     * DownloadNotificationReceiver, with action "pause" or "resume", request codes 0 and 1, and
     * the taskId extra. FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take the
     * newest taskId.
     */
    private RemoteViews buildRemoteViews(Context context, String taskId, int process) {
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.layout_download_notification);
        views.setProgressBar(R.id.pb_download, 100, process, false);
        views.setViewVisibility(R.id.iv_download_state, View.VISIBLE);
        views.setViewVisibility(R.id.iv_download_state_paused,View.GONE);

        Intent downloadBroadcastIntent = new Intent(context, DownloadNotificationReceiver.class);
        downloadBroadcastIntent.setAction("pause");
        downloadBroadcastIntent.putExtra("taskId", taskId);
        PendingIntent pauseIntent = PendingIntent.getBroadcast(context,
                0,
                downloadBroadcastIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.iv_download_state, pauseIntent);

        Intent downloadBroadcastIntent2 = new Intent(context, DownloadNotificationReceiver.class);
        downloadBroadcastIntent2.setAction("resume");
        downloadBroadcastIntent2.putExtra("taskId", taskId);
        PendingIntent resumeIntent = PendingIntent.getBroadcast(context,
                1,
                downloadBroadcastIntent2,
                PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.iv_download_state_paused, resumeIntent);

        return views;
    }

    /**
     * Rebuilds both the views and the notification on every call, so any text set earlier by
     * updateProgress or showStatusText is dropped.
     */
    public void showNotification(Context context, String taskId, int progress) {
        remoteViews = buildRemoteViews(context, taskId, progress);
        notification = buildNotification(context);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26 and above the channel has to exist first. Creating an existing channel again
        // does not fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            NotificationChannel mChannel = new NotificationChannel("downloadGo", "downloadGo", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(mChannel);
        }
        if (manager != null) {
            manager.notify(notificationId,notification);
        }

    }

    /**
     * taskId and context are used only when no views exist yet; otherwise the buttons keep the
     * taskId from the last build. Only showNotification creates the channel on API 26 and above.
     * The counter text joins the two sizes with a slash, for example "12MB" and "40MB" give
     * "12MB/40MB".
     */
    public void updateProgress(Context context, String taskId, int progress, String payProgress, String paySizes, String payspeed, String title) {
        if (remoteViews == null) {
            remoteViews = buildRemoteViews(context, taskId, progress);
        }
        remoteViews.setTextViewText(R.id.tv_title, title);
        remoteViews.setProgressBar(R.id.pb_download, 100, progress, false);
        // Null arguments are concatenated as the text "null".
        remoteViews.setTextViewText(R.id.tv_download_process, payProgress + "/" + paySizes);
        remoteViews.setTextViewText(R.id.tv_download_speed, payspeed);
        remoteViews.setViewVisibility(R.id.iv_download_state, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.iv_download_state_paused, View.GONE);
        remoteViews.setTextViewText(R.id.iv_download_state, String.valueOf("暂停"));
        if (notification == null) {
            notification = buildNotification(context);
        }

        // Posts through the application context from App.get(), not through the context argument.
        Object oldObj = App.get().getSystemService(Context.NOTIFICATION_SERVICE);
        if (oldObj != null && oldObj instanceof NotificationManager) {
            ((NotificationManager) oldObj).notify(notificationId, notification);
        }
    }

    /**
     * Swaps the buttons so that only the resume button shows. taskId is not read; the resume
     * PendingIntent keeps the taskId it was built with.
     */
    public void showPausedState(String taskId) {
        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.iv_download_state, View.GONE);
            remoteViews.setViewVisibility(R.id.iv_download_state_paused, View.VISIBLE);

            Object oldObj = App.get().getSystemService(Context.NOTIFICATION_SERVICE);
            if (oldObj != null && oldObj instanceof NotificationManager) {
                ((NotificationManager) oldObj).notify(notificationId, notification);
            }
        }
    }

    /**
     * Shows the pause button again with the given text, without rebuilding the PendingIntents.
     */
    public void showStatusText(String taskId,String text) {
        if (remoteViews != null) {
            remoteViews.setViewVisibility(R.id.iv_download_state, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.iv_download_state_paused, View.GONE);
            remoteViews.setTextViewText(R.id.iv_download_state, String.valueOf(text));
            Object oldObj = App.get().getSystemService(Context.NOTIFICATION_SERVICE);
            if (oldObj != null && oldObj instanceof NotificationManager) {
                ((NotificationManager) oldObj).notify(notificationId, notification);
            }
        }
    }

    /**
     * Cancels by the fixed id. remoteViews and notification stay set, so a later updateProgress
     * posts the old views again.
     */
    public void cancelNotification() {
        Object oldObj = App.get().getSystemService(Context.NOTIFICATION_SERVICE);
        if (oldObj != null && oldObj instanceof NotificationManager) {
            ((NotificationManager) oldObj).cancel(notificationId);
        }
    }
}
