/*
 * Builds a two-button dialog whose buttons share one forwarding listener, so the caller tells the
 * choice apart by the which code it receives.
 */
package com.iqiyi.news;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Asks before leaving a recording; the confirm listener gets BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
public class ExitConfirmDialog extends BaseDialogFragment {
    public static final String TAG = "ExitConfirmDialog";

    DialogInterface.OnClickListener confirmListener;

    public void setOnConfirmListener(DialogInterface.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The listener is read at click time, not when the dialog is built, so one set after
        // onCreateDialog still gets the click; with none set, a button only closes the dialog.
        final DialogInterface.OnClickListener forward = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (confirmListener != null) {
                    confirmListener.onClick(dialog, which);
                }
            }
        };
        return new AlertDialog.Builder(getActivity())
                .setMessage("确定放弃已录制的视频吗?")
                .setPositiveButton("放弃", forward)
                .setNegativeButton("取消", forward)
                .create();
    }
}
