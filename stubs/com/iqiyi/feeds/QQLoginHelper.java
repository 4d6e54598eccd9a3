// Stand-in for the QQ wallet open SDK's API object (not served by any registry): it reads the
// answer that the QQ app sends back to the app's callback screen ("retCode", "retMsg" extras of
// the app id's "qwallet" link) and hands it to the listener. No QQ app is reached from here.
package com.iqiyi.feeds;

import android.content.Intent;

public class QQLoginHelper {
    private final String appId;

    QQLoginHelper(String appId) {
        this.appId = appId;
    }

    /** False (and no answer) for an intent that is no QQ wallet answer. */
    public boolean handleIntent(Intent intent, QQLoginCallback callback) {
        if (intent == null || !intent.hasExtra("retCode")) {
            return false;
        }
        callback.onQQLoginResult(new QQLoginResult(intent.getIntExtra("retCode", -1), intent.getStringExtra("retMsg")));
        return true;
    }
}
