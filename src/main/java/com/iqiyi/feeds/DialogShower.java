/*
 * Lets callers show a message dialog on an Activity and learn when it closes.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.DialogInterface;

public interface DialogShower {
    void showDialog(Activity activity, String msg, DialogInterface.OnDismissListener onDismissListener);
}
