package com.iqiyi.feeds;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Shows a passport message to the user on an activity (PassportSdkUtils.messenger, or one the host
 * hands in as PassportSdkUtils.callback).
 */
public interface PsdkCallback {
    void show(Activity activity, String message, DialogInterface.OnDismissListener listener);
}
