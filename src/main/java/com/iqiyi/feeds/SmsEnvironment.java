package com.iqiyi.feeds;

import android.Manifest;
import android.content.Context;

/** Whether the app may read incoming SMS, so a code sent up by SMS can be checked on this device. */
public class SmsEnvironment {
    public static boolean canReceiveSms(Context context) {
        return AccountPermissionUtils.hasPermission(context, Manifest.permission.RECEIVE_SMS);
    }
}
