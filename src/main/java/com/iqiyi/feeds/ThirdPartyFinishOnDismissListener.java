/*
 * Finishes the activity when the message dialog from onCodeError closes; that dialog is shown only
 * when the activity exists.
 */
package com.iqiyi.feeds;

import android.content.DialogInterface;

class ThirdPartyFinishOnDismissListener implements DialogInterface.OnDismissListener {

    final ThirdPartyLoginCallback callback;

    ThirdPartyFinishOnDismissListener(ThirdPartyLoginCallback c) {
        this.callback = c;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.activity.finish();
    }
}
