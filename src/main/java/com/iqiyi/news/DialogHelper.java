/*
 * Builds and shows an AlertDialog in one call. The shorter overload makes the dialog cancelable,
 * and the longer one lets the caller choose. Each button's listener is passed straight to the
 * builder.
 */
package com.iqiyi.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A message with a confirm and a cancel button; either listener may be null (the button then
 * only closes the dialog).
 */
public class DialogHelper {
    public static AlertDialog showDialog(Activity activity, String message, String okText,
                                         DialogInterface.OnClickListener okListener, String cancelText,
                                         DialogInterface.OnClickListener cancelListener) {
        return showDialog(activity, message, okText, okListener, cancelText, cancelListener, true);
    }

    public static AlertDialog showDialog(Activity activity, String message, String okText,
                                         DialogInterface.OnClickListener okListener, String cancelText,
                                         DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        // A missing or finishing activity yields null instead of a dialog, so callers must check
        // the result before using it.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .setCancelable(cancelable)
                .create();
        // The dialog is already showing when it is returned, so the caller can keep it to dismiss
        // it later.
        dialog.show();
        return dialog;
    }
}
