// Stand-in for the Xiaomi push SDK's client (not served by any registry): there is no Xiaomi push
// service here, so registering reaches no server and no registration id comes back.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }
}
