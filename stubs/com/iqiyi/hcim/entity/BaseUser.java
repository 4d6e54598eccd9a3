// Stand-in for the IM SDK's user entity (com.iqiyi.hcim.entity.BaseUser): keeps the server's JSON.
package com.iqiyi.hcim.entity;

import org.json.JSONObject;

public class BaseUser {
    private final JSONObject json;

    private BaseUser(JSONObject json) {
        this.json = json;
    }

    public static BaseUser fill(JSONObject json) {
        return json == null ? null : new BaseUser(json);
    }

    public String toJson() {
        return json.toString();
    }
}
