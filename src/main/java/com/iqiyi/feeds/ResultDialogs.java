package com.iqiyi.feeds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialogs that tell the result of a server request in the server's words.
 */
public class ResultDialogs {

    public static class ResultDialogHandler {

        /**
         * Shows the popup text with one button; the button opens the scheme when the server sent
         * one, else it only closes the dialog. The key names the result for pingbacks.
         */
        public static void showResultDialog(final Activity activity, String message, String button, final String key, final Uri scheme) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (scheme != null) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, scheme);
                                intent.setPackage(activity.getPackageName());
                                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                    activity.startActivity(intent);
                                }
                            }
                        }
                    })
                    .show();
        }
    }
}
