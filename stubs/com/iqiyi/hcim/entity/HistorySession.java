// Stand-in for the IM SDK's history session (com.iqiyi.hcim.entity.HistorySession): one chat's messages as the server sent them.
package com.iqiyi.hcim.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HistorySession {
    private final JSONObject json;
    private final String protocol;
    private final String receiver;

    private HistorySession(JSONObject json, String protocol, String receiver) {
        this.json = json;
        this.protocol = protocol;
        this.receiver = receiver;
    }

    public static List<HistorySession> fillList(JSONArray array, String protocol, String receiver) {
        List<HistorySession> sessions = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                sessions.add(new HistorySession(item, protocol, receiver));
            }
        }
        return sessions;
    }
}
