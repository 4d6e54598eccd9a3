package com.iqiyi.feeds.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.iqiyi.feeds.AdInstallHelper;

/**
 * Told of each newly installed package: reports the install of the ad app downloaded last.
 */
public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            return;
        }
        Uri data = intent.getData();
        AdInstallHelper.reportInstallComplete(data == null ? null : data.getSchemeSpecificPart());
    }
}
