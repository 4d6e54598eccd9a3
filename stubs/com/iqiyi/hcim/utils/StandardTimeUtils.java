// Stand-in for the IM SDK's server clock (com.iqiyi.hcim.utils.StandardTimeUtils): no time server here, so the offset stays 0.
package com.iqiyi.hcim.utils;

import android.content.Context;

public class StandardTimeUtils {
    private static long offset;

    public static void sync(Context context) {
        offset = 0L;
    }

    public static long getStandardTime() {
        return System.currentTimeMillis() + offset;
    }
}
