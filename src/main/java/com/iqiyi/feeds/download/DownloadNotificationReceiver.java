/*
 * Broadcast receiver for notification actions: "pause" and "resume" intents pause or resume the
 * DownloadGo task named by the taskId extra.
 */
package com.iqiyi.feeds.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.downloadgo.DownloadGo;

public class DownloadNotificationReceiver extends BroadcastReceiver {

    public DownloadNotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String taskId = intent.getStringExtra("taskId");

        // Null or empty actions and any other action string are ignored; a missing taskId extra is
        // passed on as null.
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "pause":
                    DownloadGo.getInstance().pauseTask(taskId);
                    break;
                case "resume":
                    DownloadGo.getInstance().resumeTask(taskId);
                    break;
                default:
                    break;
            }
        }
    }
}
