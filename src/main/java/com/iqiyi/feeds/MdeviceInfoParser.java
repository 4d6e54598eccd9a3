/*
 * Builds an MdeviceInfo from a device-info response and returns null unless code is A00000 and a
 * data object is present. parse only delegates, so null is what the request layer receives for any
 * other reply.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;

import org.json.JSONObject;

public class MdeviceInfoParser extends BaseJsonParser {
    public MdeviceInfo parseMdeviceInfo(JSONObject jsonObject) {
        String code = getStringOrEmpty(jsonObject, "code");
        JSONObject jData = getJsonObject(jsonObject, "data");
        if (jData != null && "A00000".equals(code)) {
                MdeviceInfo info = new MdeviceInfo();
                // Missing numeric fields default to 0 and has_phone to false, so a sparse data
                // object still yields a filled MdeviceInfo.
                info.deviceState = getIntOrDefault(jData, "device_state", 0);
                info.accountState = getIntOrDefault(jData, "account_state", 0);
                info.hasPhone = getBooleanOrDefault(jData, "has_phone", false);
                info.areaCode = getStringOrEmpty(jData, "area_code");
                JSONObject jApply = getJsonObject(jData, "account_in_process");
                if (jApply != null) {
                    MdeviceInfo.Account_in_process account_in_process = new MdeviceInfo.Account_in_process();
                    account_in_process.ret = getBooleanOrDefault(jApply, "ret", false);
                    account_in_process.status = getIntOrDefault(jApply, "status", 0);
                    info.accountInProcess=account_in_process;
                }
                // deviceStatus and status are copies of deviceState, so all three agree on every
                // object this parser returns.
                info.deviceStatus = info.deviceState;
                info.status = info.deviceState;
                return info;
        }
        return null;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        return parseMdeviceInfo(jsonObject);
    }
}
