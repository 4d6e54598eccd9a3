// Stand-in for the OPPO push SDK's client (not served by any registry). No OPPO push service runs
// here: register keeps the callback, and the service that would answer it never does.
package com.iqiyi.feeds;

import android.content.Context;

public class PushSdk {
    private static final PushSdk instance = new PushSdk();
    private PushCallback callback;

    public static PushSdk getInstance() {
        return instance;
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        this.callback = callback;
    }

    public void unregister() {
        callback = null;
    }
}
