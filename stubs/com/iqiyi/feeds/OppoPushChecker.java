// Stand-in for the OPPO push SDK's support check (not served by any registry). No OPPO push
// service runs here, so the device is not supported.
package com.iqiyi.feeds;

import android.content.Context;

public class OppoPushChecker {
    public static boolean isSupported(Context context) {
        return false;
    }
}
