package com.iqiyi.feeds;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Shows a passport message to the user on an activity (StringUtils2.messenger, or one the host
 * hands in as StringUtils2.callback).
 */
public interface PsdkCallback {
    void show(Activity activity, String message, DialogInterface.OnDismissListener listener);
}
