package com.iqiyi.feeds;

import org.json.JSONObject;

/**
 * Records a failed IM push connection (the server's error code) with the pingbacks of the push
 * SDK, uploaded with them.
 */
public class PushStatistics {
    public static void record(String code, String token, String deviceId, boolean connect) {
        try {
            JSONObject record = new JSONObject()
                    .put("t", connect ? "connect" : "message")
                    .put("code", JsonUtils.nullToEmpty(code))
                    .put("token", JsonUtils.nullToEmpty(token))
                    .put("d", JsonUtils.nullToEmpty(deviceId));
            PushPingbackStore.instance.append(record.toString());
        } catch (Exception e) {
            ImPushLog.logError("PushStatistics record " + e);
        }
    }
}
