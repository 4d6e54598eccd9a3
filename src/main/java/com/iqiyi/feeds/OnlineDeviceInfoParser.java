/*
 * Builds an OnlineDeviceInfo from a device-list response whose data is an object. It returns null
 * unless code is A00000 and data exists, then copies the protect flag, limits, alert text, an
 * optional per-kind limit breakdown and the device list. parse delegates to it, and DeviceRequests
 * attaches this parser to the online-device and trust-list requests.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineDeviceInfoParser extends BaseJsonParser {
    public OnlineDeviceInfo parseOnlineDeviceInfo(JSONObject jsonObject){
        String code = getStringOrEmpty(jsonObject,"code");
        JSONObject object = getJsonObject(jsonObject,"data");
        if(!"A00000".equals(code) || object== null ){
            return null;
        }
        OnlineDeviceInfo onlineDeviceInfo = new OnlineDeviceInfo();
            onlineDeviceInfo.openProtect = getBooleanOrDefault(object,"open_protect",false);
            onlineDeviceInfo.maxSafeNum = getInt(object,"max_safe_num");
            onlineDeviceInfo.maxNum = getInt(object,"max_num");
            onlineDeviceInfo.alertMsg = getStringOrEmpty(object,"alert_msg");
            JSONArray jsonArray = getJsonArray(object,"device_list");
            onlineDeviceInfo.trustLimit = getInt(object, "trust_limit");
            //numItem
            JSONObject numItemObject = getJsonObject(object,"max_num_item");
            // maxNumItem is assigned only when max_num_item is an object; otherwise it keeps
            // whatever OnlineDeviceInfo starts with.
            if(numItemObject != null){
                OnlineDeviceInfo.NumItem  numItem=  new OnlineDeviceInfo.NumItem();
                    numItem.all = getInt(numItemObject,"all");
                    numItem.mba = getInt(numItemObject,"mba");
                    numItem.pad = getInt(numItemObject,"pad");
                    numItem.pca = getInt(numItemObject,"pca");
                    onlineDeviceInfo.maxNumItem = numItem;
            }
            //device List
            onlineDeviceInfo.deviceList = new ArrayList<>();
            if(jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject CoObject =null;
                    try {
                        // An element that is not a JSON object throws here; it is logged and
                        // skipped, so one bad entry does not drop the rest.
                        CoObject = jsonArray.getJSONObject(i);
                    } catch (JSONException e) {
                        PassportLog.log("OnlineDeviceInfoParser--->",e.getMessage());
                    }
                    if(CoObject != null ) {
                        OnlineDeviceInfo.Device device = new OnlineDeviceInfo.Device();
                            device.deviceId = getStringOrEmpty(CoObject,"deviceId");
                            device.agentType = getStringOrEmpty(CoObject,"agenttype");
                            device.deviceName = getStringOrEmpty(CoObject,"deviceName");
                            device.deviceType = getStringOrEmpty(CoObject,"deviceType");
                            device.location  = getStringOrEmpty(CoObject,"location");
                            device.platform = getStringOrEmpty(CoObject,"platform");
                            // platformType is a copy of platform, not read from a key of its own.
                            device.platformType = device.platform;
                            device.platformInfo = getStringOrEmpty(CoObject,"platformInfo");
                            device.isSafe = getStringOrEmpty(CoObject,"isSafe");
                            device.isMaster = getStringOrEmpty(CoObject,"isMaster");
                            device.picType = getStringOrEmpty(CoObject,"picType");
                            // addTime is read only by this parser; OnlineDeviceParser reads
                            // isCurrent instead.
                            device.addTime = getInt(CoObject,"addTime");
                            device.isPlaying = getStringOrEmpty(CoObject,"isPlaying");
                            onlineDeviceInfo.deviceList.add(device);
                        }
                }
            }
        return onlineDeviceInfo;
    }

    @Override
    public Object parse(JSONObject jsonObject) {
        return parseOnlineDeviceInfo(jsonObject);
    }
}
