package com.iqiyi.feeds;

import android.content.Context;

/**
 * The device key built from the device ids.
 */
public class AppVersionUtils {

    /** MD5 of the composite id "imei_androidId_macMd5"; "" without a context. */
    public static String buildDeviceKey(Context context) {
        if (context == null) {
            return "";
        }
        return HashUtil.hash(QyContext.getCompositeId(context));
    }
}
