/*
 * Reads pingback tuning values from PingbackPreferences, replacing missing or non-positive
 * settings with built-in defaults: a body size limit in bytes, the card pingback switch, and the
 * batch limit.
 */
package com.iqiyi.feeds;

import android.content.Context;

public class PingbackConfig {
    private static int cachedValue = -1;

    public static int getBodySizeLimit(Context context) {
            // The stored value is in kilobytes. A stored 200 gives 204800 bytes, and a zero or
            // negative result falls back to 500 KB (512000 bytes).
            int maxSize = PingbackPreferences.getInt(context,
                    "limit_body_size", 500) * 1024;
            if (maxSize <= 0) {
                maxSize = 500 * 1024;
            }

        return maxSize;
    }

    public static boolean isCardPingbackEnabled(Context context) {
        int cardPingbackDefaultSwitch = 1;
        int value = PingbackPreferences.getInt(context, "card_pingback",
                cardPingbackDefaultSwitch);

        // Only a stored value of exactly 1 enables card pingbacks; the default is 1.
        return value == 1;
    }

    /**
     * 获取需要检查的 Pingback 发送最大条数
     */
    public static int getPingbackLimit(Context context) {
        int defValue = 20;
        int value = PingbackPreferences.getInt(context, "pingback_limitNum",
                defValue);
        if (value <= 0) {
            value = defValue;
        }

        return value;
    }


}
