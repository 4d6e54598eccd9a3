// Stand-in for the Huawei push agent (HMS 2, not served by any registry): there is no Huawei push
// service here, so no token is ever delivered.
package com.huawei.android.pushagent.api;

import android.content.Context;

public class PushManager {

    public static void requestToken(Context context) {
    }
}
