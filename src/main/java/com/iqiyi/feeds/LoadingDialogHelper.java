package com.iqiyi.feeds;

import android.app.Activity;

/** The one loading dialog of the wallet pages: shown over a page while it waits on the server. */
public class LoadingDialogHelper {
    private static final LoadingDialogHelper INSTANCE = new LoadingDialogHelper();
    private PayDialog dialog;

    public static LoadingDialogHelper getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        dismiss();
        dialog = PayDialog.create(activity);
        dialog.showDefault();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
