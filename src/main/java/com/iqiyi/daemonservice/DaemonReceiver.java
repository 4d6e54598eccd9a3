/*
 * For every broadcast it receives, logs "onReceive" under its tag and then calls
 * ImPushManager.init with the given context.
 */
package com.iqiyi.daemonservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iqiyi.feeds.ImPushLog;
import com.iqiyi.feeds.ImPushManager;

public class DaemonReceiver extends BroadcastReceiver {
    private static final String TAG = "DaemonReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        ImPushLog.logWithTag(TAG, "onReceive");
        ImPushManager.init(context);
    }
}
