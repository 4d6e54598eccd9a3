// Stand-in for the IM SDK's push device entity (com.iqiyi.hcim.entity.PushUserDevice).
package com.iqiyi.hcim.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushUserDevice {
    private String version;
    private String deviceId;

    public static PushUserDevice fill(JSONObject json) {
        if (json == null) return null;
        PushUserDevice d = new PushUserDevice();
        d.version = json.optString("version");
        d.deviceId = json.optString("deviceId");
        return d;
    }

    public void setVersion(String version) { this.version = version; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    public String toJson() {
        try {
            return new JSONObject().put("version", version).put("deviceId", deviceId).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
