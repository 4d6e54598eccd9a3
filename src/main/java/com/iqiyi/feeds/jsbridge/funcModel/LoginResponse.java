/*
 * Login result passed back over the bridge, built with a LoginStatus code, while fastjson fills or
 * writes the rest under the JSONField names.
 */
package com.iqiyi.feeds.jsbridge.funcModel;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class LoginResponse {
    @JSONField(name = "status") public int status;
    /**
     * The wire keys differ from the Java names: authCookie travels as "authcookie", and deviceId
     * as "device_id".
     */
    @JSONField(name = "authcookie") public String authCookie;
    @JSONField(name = "agenttype") public String agentType;
    @JSONField(name = "business") public String business;
    @JSONField(name = "device_id") public String deviceId;
    @JSONField(name = "device_name") public String deviceName;
    @JSONField(name = "fields") public String fields;
    @JSONField(name = "ptid") public String ptId;
    @JSONField(name = "ppuid") public String ppuid;

    /**
     * The LoginStatus annotation marks which int codes callers are expected to pass.
     */
    public LoginResponse(@LoginStatus int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Uses the Java field names, not the JSON keys, and leaves ppuid out.
        return "DataBean{" +
                "status=" + status +
                ", authCookie='" + authCookie + '\'' +
                ", agentType='" + agentType + '\'' +
                ", business='" + business + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", fields='" + fields + '\'' +
                ", ptId='" + ptId + '\'' +
                '}';
    }
}
