// Stand-in for the IM SDK's history entity (com.iqiyi.hcim.entity.OfflineMessage): keeps the server's JSON.
package com.iqiyi.hcim.entity;

import org.json.JSONObject;

public class OfflineMessage {
    private final JSONObject json;

    private OfflineMessage(JSONObject json) {
        this.json = json;
    }

    public static OfflineMessage fill(JSONObject json) {
        return json == null ? null : new OfflineMessage(json);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
