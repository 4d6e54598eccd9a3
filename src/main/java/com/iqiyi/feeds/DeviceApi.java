package com.iqiyi.feeds;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;

import org.json.JSONObject;

/**
 * Device-management endpoints. The strings in the parameter annotations are the wire names.
 * Renaming a Java parameter leaves the request unchanged, but editing one of those strings changes
 * it.
 */
public interface DeviceApi {
    @cec(a = 1)
    @cee(a = "https://passport.iqiyi.com/apis/user/account_mdevice_info.action")
    HttpRequest2<MdeviceInfo> getMdeviceInfo(
            @ced(a = "authcookie") String authCookie
    );

    /**
     * Callers pass 1 for show_playing_device. The parser then reads each device's isPlaying field.
     */
    @cec(a = 1)
    @cee(a = "https://passport.iqiyi.com/apis/user/get_online_device.action")
    HttpRequest2<OnlineDeviceInfo> getOnlineDevices(
            @ced(a = "authcookie") String authCookie,
            @ced(a = "show_playing_device") int show_playing_device
    );

    @cec(a = 1)
    @cee(a = "https://passport.iqiyi.com/apis/user/unbind_mdevice.action")
    HttpRequest2<JSONObject> unbindMdevice(
            @ced(a = "authcookie") String authCookie,
            @ced(a = "envinfo") String envInfo
    );

    /**
     * serviceId is an int here but a String in deleteTrustDevice and kickDevice. The caller
     * chooses requestType from "24" or "25".
     */
    @cec(a = 1)
    @cee(a = "https://passport.iqiyi.com/apis/user/set_mdevice.action")
    HttpRequest2<JSONObject> setMdevice(
            @ced(a = "authcookie") String authCookie,
            @ced(a = "requestType") String requestType,
            @ced(a = "serviceId") int serviceId,
            @ced(a = "authCode") String authCode,
            @ced(a = "area_code") String areaCode,
            @ced(a = "cellphoneNumber") String cellphoneNumber,
            @ced(a = "envinfo") String envInfo
    );

    @cec(a = 1)
    @cee(a = "https://passport.iqiyi.com/apis/user/add_trust_device.action")
    HttpRequest2<JSONObject> addTrustDevice(
            @ced(a = "authcookie") String authCookie,
            @ced(a = "envinfo") String envInfo,
            @ced(a = "add_device_id") String device_id,
            @ced(a = "add_agenttype") String agenttype
    );

    /**
     * Unlike addTrustDevice, this sends no agent type. The cellphone number and auth code travel
     * with the device id.
     */
    @cec(a = 1)
    @cee(a = "https://passport.iqiyi.com/apis/user/del_trust_device.action")
    HttpRequest2<JSONObject> deleteTrustDevice(
            @ced(a = "authcookie") String authCookie,
            @ced(a = "envinfo") String envInfo,
            @ced(a = "del_device_id") String del_device_id,
            @ced(a = "cellphoneNumber") String cellphoneNumber,
            @ced(a = "authCode") String authCode,
            @ced(a = "serviceId") String serviceId,
            @ced(a = "requestType") String requestType
    );

    @cec(a = 1)
    @cee(a = "https://passport.iqiyi.com/apis/user/kick_device.action")
    HttpRequest2<JSONObject> kickDevice(
            @ced(a = "authcookie") String authcookie,
            @ced(a = "envinfo") String envInfo,
            @ced(a = "kick_device_id") String kick_device_id,
            @ced(a = "kick_agenttype") String kick_agenttype,
            @ced(a = "cellphoneNumber") String cellphoneNumber,
            @ced(a = "authCode") String authCode,
            @ced(a = "serviceId") String serviceId,
            @ced(a = "requestType") String requestType
    );

    @cec(a = 1)
    @cee(a = "https://passport.iqiyi.com/apis/user/device_protect_status.action")
    HttpRequest2<JSONObject> getDeviceProtectStatus(
            @ced(a = "authcookie") String authCookie
    );

    @cec(a = 1)
    @cee(a = "https://passport.iqiyi.com/apis/user/undo_modify_mdevice.action")
    HttpRequest2<JSONObject> undoModifyMdevice(
            @ced(a = "authcookie") String authCookie,
            @ced(a = "envinfo") String envInfo
    );

    /**
     * Shares the OnlineDeviceInfo result type with getOnlineDevices. Both replies are read with
     * OnlineDeviceInfoParser, which expects "data" to be an object.
     */
    @cec(a = 1)
    @cee(a = "https://passport.iqiyi.com/apis/user/list_trust_device.action")
    HttpRequest2<OnlineDeviceInfo> listTrustDevices(
            @ced(a = "authcookie") String authCookie
    );

    @cec(a = 1)
    @cee(a = "https://passport.iqiyi.com/apis/user/close_device_protect.action")
    HttpRequest2<JSONObject> closeDeviceProtect(
            @ced(a = "authcookie") String authCookie,
            @ced(a = "envinfo") String envInfo
    );

    @cec(a = 1)
    @cee(a = "https://passport.iqiyi.com/apis/user/open_device_protect.action")
    HttpRequest2<JSONObject> openDeviceProtect(
            @ced(a = "authcookie") String authCookie,
            @ced(a = "envinfo") String envInfo
    );

    /**
     * Same result type, but this reply is read with OnlineDeviceParser, which expects "data" to be
     * a JSON array.
     */
    @cec(a = 1)
    @cee(a = "https://passport.iqiyi.com/apis/user/get_online_devices_for_add_trust_list.action")
    HttpRequest2<OnlineDeviceInfo> getOnlineDevicesForAddTrust(
            @ced(a = "authcookie") String authCookie,
            @ced(a = "envinfo") String envInfo
    );
}
