/*
 * Process-wide static state shared by the fetcher, store and DNS policy. It holds the current
 * fingerprint with its expiry data, the dev env string, and the flag that sends IpDnsPolicy to the
 * backup ips.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import org.json.JSONObject;

public class FingerPrintState {
    private static boolean enabled;
    public static String dfp;
    public static String expTime;
    public static String ttl;
    public static long lastTime;
    public static String devEnv;
    public static JSONObject cachedJson;

    public static void setEnabled(boolean enabled) {
        FingerPrintState.enabled = enabled;
    }

    public static boolean getEnabled() {
        return enabled;
    }

    /**
     * Returns "" when dfp is empty or isDnsExpired reports it stale.
     */
    public static String getValidDfp() {
        if (!TextUtils.isEmpty(dfp) && !FingerPrintUtils.isDnsExpired(ttl, expTime, lastTime)) {
            return dfp;
        }
        return "";
    }

    public static String getDevEnv() {
        return devEnv;
    }
}
