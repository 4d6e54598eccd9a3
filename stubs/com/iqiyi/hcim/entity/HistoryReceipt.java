// Stand-in for the IM SDK's history entity (com.iqiyi.hcim.entity.HistoryReceipt): keeps the server's JSON.
package com.iqiyi.hcim.entity;

import org.json.JSONObject;

public class HistoryReceipt {
    private final JSONObject json;

    private HistoryReceipt(JSONObject json) {
        this.json = json;
    }

    public static HistoryReceipt fill(JSONObject json) {
        return json == null ? null : new HistoryReceipt(json);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
