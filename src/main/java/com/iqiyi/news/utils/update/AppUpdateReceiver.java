/*
 * Broadcast receiver that reads a file path from the intent extra keyed by P_FILE_PATH and passes
 * it with the context to SystemUtil.install.
 */
package com.iqiyi.news.utils.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iqiyi.news.utils.SystemUtil;

/**
 * 重新安装apk
 */
public class AppUpdateReceiver extends BroadcastReceiver {
    final String tag = "AppUpdateReceiver";
    public static final String ACTION = "com.xkj.app_update_retry";
    public static final String P_FILE_PATH = "download_url";


    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // Any exception thrown here is caught and printed, so onReceive still returns
            // normally.
            SystemUtil.install(context,intent.getStringExtra(P_FILE_PATH));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
