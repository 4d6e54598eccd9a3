package com.iqiyi.feeds;

import org.json.JSONObject;

/** The passport's answer to a device-auth request: a verify answer (token, level, verify type). */
public class DeviceAuthResult extends VerifyInfo {
    public DeviceAuthResult(JSONObject response) {
        super(response);
    }
}
