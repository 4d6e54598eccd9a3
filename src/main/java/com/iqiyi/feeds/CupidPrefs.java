/*
 * Singleton wrapper over the private "cupid_private" SharedPreferences file. setContext must be
 * called first. Until then each getter returns its default (an empty string, 0, Integer.MAX_VALUE
 * or 0L) without touching storage. Every call opens the preferences afresh rather than caching
 * them.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvabex.ads.internal.common.Logger;

public class CupidPrefs {

    private static CupidPrefs instance = new CupidPrefs();
    private Context context;
    private static String prefsName = "cupid_private";

    private CupidPrefs() {

    }

    public static CupidPrefs getInstance() {
        return instance;
    }

    /**
     * 获取SP中的String值，未初始化或key为空时返回空串
     */
    public String getStringValue(String key) {
        String dataValue = "";
        if (context != null) {
            if (!CupidUtils.isNotEmpty(key)) {
                return dataValue;
            }
            // Exceptions from SharedPreferences, such as a non-string value stored under key, are
            // logged and the empty default is returned.
            try {
                SharedPreferences sharePrefences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                dataValue = sharePrefences.getString(key, "");
            } catch (Exception e) {
                Logger.error("getSharedPrefsDataByKey(): ", e);
            }
        }
        return dataValue;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 获取SP中的服务端状态，默认0
     *
     * @return 服务端状态信息；请求时间超过7天时返回39
     */
    public int getServerState() {
        if (null == context) {
            return 0;
        }
        SharedPreferences sharePrefences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        int serverState = sharePrefences.getInt("server_state", 0);
        long threadTime = sharePrefences.getLong("req_server_time", 0);
        // req_server_time is compared against epoch seconds, so it is expected in seconds. For
        // example, stored 1,000,000 with now 1,700,000 gives 700,000 > 604,800, and the state
        // becomes 39. A stored time of 0 skips the age check, and the stored state is returned as
        // is.
        long currentTime = System.currentTimeMillis() / 1000;
        long dValue = currentTime - threadTime;
        long dayOfSeconds = 60 * 60 * 24 * 7;

        // 7 < day ignore
        if (0 != threadTime && dValue > dayOfSeconds) {
            serverState = 39;
        }
        return serverState;
    }

    /**
     * 获取SP中的debug_time，request_id不匹配时返回Integer.MAX_VALUE
     */
    public int getDebugTime(String requestId_before) {
        if (null == context) {
            return Integer.MAX_VALUE;
        }

        SharedPreferences sharePrefences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String requestId = sharePrefences.getString("request_id", "");
        // The stored ID must be non-empty and equal to the caller's ID. Any other case returns
        // Integer.MAX_VALUE, the same value as for a missing context.
        if (CupidUtils.isNotEmpty(requestId) && requestId.equals(requestId_before)) {
            return sharePrefences.getInt("debug_time", Integer.MAX_VALUE);
        }
        return Integer.MAX_VALUE;
    }

    public long getServerTime() {
        long serverTime = 0;
        if (context != null) {
            SharedPreferences sharePrefences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            serverTime = sharePrefences.getLong("req_server_time", 0);
        }
        return serverTime;
    }

}
