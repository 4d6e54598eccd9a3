package com.iqiyi.feeds;

import java.lang.ref.WeakReference;

/** The wallet pages' last loading dialog, closed with dismiss() when a page goes back. */
public class PayLoadingHelper {
    private static WeakReference<WalletDialog> last;

    static WalletDialog track(WalletDialog dialog) {
        last = new WeakReference<>(dialog);
        return dialog;
    }

    public static void dismiss() {
        WalletDialog dialog = last == null ? null : last.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        last = null;
    }
}
