package com.iqiyi.news;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the record screen when another screen of the flow (publish, edit) asks it to.
 */
public class CloseRecordReceiver extends BroadcastReceiver {
    final Activity activity;

    public CloseRecordReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
