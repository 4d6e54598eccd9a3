package com.iqiyi.feeds.jsbridge.funcModel;

import android.support.annotation.Keep;

import com.iqiyi.feeds.JsonField;

/**
 * JSON keys are lowercase or snake_case and differ from the Java field names; a field can be
 * renamed freely, but not its key.
 */
@Keep
public class LoginResponse {
    @JsonField(name = "status") public int status;
    @JsonField(name = "authcookie") public String authCookie;
    @JsonField(name = "agenttype") public String agentType;
    @JsonField(name = "business") public String business;
    @JsonField(name = "device_id") public String deviceId;
    @JsonField(name = "device_name") public String deviceName;
    @JsonField(name = "fields") public String fields;
    @JsonField(name = "ptid") public String ptId;
    @JsonField(name = "ppuid") public String ppuid;

    /**
     * Only status is set here; the other fields stay null unless assigned.
     */
    public LoginResponse(@LoginStatus int status) {
        this.status = status;
    }

    @Override
    public String toString() {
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
