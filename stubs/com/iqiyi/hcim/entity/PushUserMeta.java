// Stand-in for the IM SDK's push user settings (com.iqiyi.hcim.entity.PushUserMeta).
package com.iqiyi.hcim.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUserMeta {
    private int pushable;
    private int detail;

    public static PushUserMeta fill(JSONObject json) {
        if (json == null) return null;
        PushUserMeta m = new PushUserMeta();
        m.pushable = json.optInt("pushable");
        m.detail = json.optInt("detail");
        return m;
    }

    public void setPushable(int pushable) { this.pushable = pushable; }
    public void setDetail(int detail) { this.detail = detail; }

    public String toJson(String domain) {
        try {
            return new JSONObject().put("domain", domain).put("pushable", pushable).put("detail", detail).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
