// Stand-in for the IM SDK's recent contact (com.iqiyi.hcim.entity.RecentRoster).
package com.iqiyi.hcim.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentRoster {
    private final String uid;
    private final long time;

    public RecentRoster(String uid, long time) {
        this.uid = uid;
        this.time = time;
    }

    public String toJson() {
        try {
            return new JSONObject().put("uid", uid).put("time", time).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
