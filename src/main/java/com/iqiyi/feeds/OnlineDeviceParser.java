/*
 * Builds an OnlineDeviceInfo for the add-trust device request, whose data field is a JSON array of
 * devices rather than an object. It returns null unless code is A00000 and data is an array, and
 * otherwise fills only deviceList. parse delegates to it; the limits, protect flag and alert text
 * are left as OnlineDeviceInfo starts them.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineDeviceParser extends BaseJsonParser{
    public OnlineDeviceInfo parseOnlineDevices(JSONObject jsonObject){
        String code = getStringOrEmpty(jsonObject,"code");
        JSONArray jsonArray = getJsonArray(jsonObject,"data");
        if("A00000".equals(code) && jsonArray != null ){
            OnlineDeviceInfo onlineDeviceInfo = new OnlineDeviceInfo();
            // Created before the loop so an empty data array still gives an empty, non-null list.
            onlineDeviceInfo.deviceList = new ArrayList<>();
            for(int i = 0; i < jsonArray.length(); i ++ ) {
                JSONObject object =null;
                try {
                    // Non-object elements are logged under the AddTrustDeviceParser tag and
                    // skipped; the remaining devices keep their order.
                    object = jsonArray.getJSONObject(i);
                } catch (JSONException e) {
                    PassportLog.logFormatted("AddTrustDeviceParser","getJSONObject:%s",e.getMessage());
                }
                if(object != null ) {
                    OnlineDeviceInfo.Device device = new OnlineDeviceInfo.Device();
                        device.deviceId = getStringOrEmpty(object,"deviceId");
                        device.agentType = getStringOrEmpty(object,"agenttype");
                        device.deviceName = getStringOrEmpty(object,"deviceName");
                        device.deviceType = getStringOrEmpty(object,"deviceType");
                        device.location  = getStringOrEmpty(object,"location");
                        device.platform = getStringOrEmpty(object,"platform");
                        device.platformType = device.platform;
                        device.platformInfo = getStringOrEmpty(object,"platformInfo");
                        device.isSafe = getStringOrEmpty(object,"isSafe");
                        device.isMaster = getStringOrEmpty(object,"isMaster");
                        device.picType = getStringOrEmpty(object,"picType");
                        // isCurrent is read as an int, unlike the string flags isSafe and
                        // isMaster; addTime is not read here.
                        device.isCurrent = getInt(object,"isCurrent");
                        onlineDeviceInfo.deviceList.add(device);
                    }
                }
            return onlineDeviceInfo;
            }
        return null;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        return parseOnlineDevices(jsonObject);
    }
}
