/*
 * Holds the refresh interval in milliseconds, which can be replaced by a refresh_interval key in a
 * JSON string.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSON;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class RefreshConfig {

    /**
     * Defaults to 15 minutes, 900000 ms.
     */
    public static long refreshInterval = 15*60*1000;

    /**
     * Empty or unparsable input leaves the current value unchanged.
     */
    public static void parseRefreshInterval(String refreshConfig) {
        if (TextUtils.isEmpty(refreshConfig)) {
        	return;
        }

        try {
            JSONObject jo = JSON.parseObject(refreshConfig);
            if (jo != null && jo.containsKey("refresh_interval")) {
                refreshInterval = jo.getLongValue("refresh_interval");
            }
        } catch (Exception e) {
        }
    }

}
