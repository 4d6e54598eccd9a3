/*
 * Declares the device-management endpoints as annotated request methods for
 * PassportFacade.getModule to implement, with each @Param naming the form field its argument
 * fills. Every call sends the auth cookie, and every state-changing call also sends envinfo. Four
 * methods are typed as MdeviceInfo or OnlineDeviceInfo and rely on the caller to attach a parser:
 * DeviceRequests uses MdeviceInfoParser, OnlineDeviceInfoParser for the online and trusted lists,
 * and OnlineDeviceParser for add-trust candidates. The rest return raw JSONObject replies.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;

import org.json.JSONObject;

public interface DeviceApi {
    @HttpMethod(1)
    @Url("https://passport.iqiyi.com/apis/user/account_mdevice_info.action")
    PassportHttpRequest<MdeviceInfo> getMdeviceInfo(
            @Param("authcookie") String authCookie
    );

    /**
     * show_playing_device is an int flag; DeviceRequests.getOnlineDevices always sends 1.
     */
    @HttpMethod(1)
    @Url("https://passport.iqiyi.com/apis/user/get_online_device.action")
    PassportHttpRequest<OnlineDeviceInfo> getOnlineDevices(
            @Param("authcookie") String authCookie,
            @Param("show_playing_device") int show_playing_device
    );

    @HttpMethod(1)
    @Url("https://passport.iqiyi.com/apis/user/unbind_mdevice.action")
    PassportHttpRequest<JSONObject> unbindMdevice(
            @Param("authcookie") String authCookie,
            @Param("envinfo") String envInfo
    );

    /**
     * requestType is sent as text while serviceId is an int; DeviceRequests.setMdevice passes 24
     * or 25 and serviceId 1.
     */
    @HttpMethod(1)
    @Url("https://passport.iqiyi.com/apis/user/set_mdevice.action")
    PassportHttpRequest<JSONObject> setMdevice(
            @Param("authcookie") String authCookie,
            @Param("requestType") String requestType,
            @Param("serviceId") int serviceId,
            @Param("authCode") String authCode,
            @Param("area_code") String areaCode,
            @Param("cellphoneNumber") String cellphoneNumber,
            @Param("envinfo") String envInfo
    );

    @HttpMethod(1)
    @Url("https://passport.iqiyi.com/apis/user/add_trust_device.action")
    PassportHttpRequest<JSONObject> addTrustDevice(
            @Param("authcookie") String authCookie,
            @Param("envinfo") String envInfo,
            @Param("add_device_id") String device_id,
            @Param("add_agenttype") String agenttype
    );

    /**
     * Deleting and kicking take the same phone number, auth code, serviceId and requestType
     * strings, all supplied by whoever calls DeviceRequests; kicking adds the device's agent type.
     */
    @HttpMethod(1)
    @Url("https://passport.iqiyi.com/apis/user/del_trust_device.action")
    PassportHttpRequest<JSONObject> deleteTrustDevice(
            @Param("authcookie") String authCookie,
            @Param("envinfo") String envInfo,
            @Param("del_device_id") String del_device_id,
            @Param("cellphoneNumber") String cellphoneNumber,
            @Param("authCode") String authCode,
            @Param("serviceId") String serviceId,
            @Param("requestType") String requestType
    );

    @HttpMethod(1)
    @Url("https://passport.iqiyi.com/apis/user/kick_device.action")
    PassportHttpRequest<JSONObject> kickDevice(
            @Param("authcookie") String authcookie,
            @Param("envinfo") String envInfo,
            @Param("kick_device_id") String kick_device_id,
            @Param("kick_agenttype") String kick_agenttype,
            @Param("cellphoneNumber") String cellphoneNumber,
            @Param("authCode") String authCode,
            @Param("serviceId") String serviceId,
            @Param("requestType") String requestType
    );

    @HttpMethod(1)
    @Url("https://passport.iqiyi.com/apis/user/device_protect_status.action")
    PassportHttpRequest<JSONObject> getDeviceProtectStatus(
            @Param("authcookie") String authCookie
    );

    @HttpMethod(1)
    @Url("https://passport.iqiyi.com/apis/user/undo_modify_mdevice.action")
    PassportHttpRequest<JSONObject> undoModifyMdevice(
            @Param("authcookie") String authCookie,
            @Param("envinfo") String envInfo
    );

    /**
     * Typed the same as getOnlineDevices, so DeviceRequests reads both with
     * OnlineDeviceInfoParser.
     */
    @HttpMethod(1)
    @Url("https://passport.iqiyi.com/apis/user/list_trust_device.action")
    PassportHttpRequest<OnlineDeviceInfo> listTrustDevices(
            @Param("authcookie") String authCookie
    );

    @HttpMethod(1)
    @Url("https://passport.iqiyi.com/apis/user/close_device_protect.action")
    PassportHttpRequest<JSONObject> closeDeviceProtect(
            @Param("authcookie") String authCookie,
            @Param("envinfo") String envInfo
    );

    @HttpMethod(1)
    @Url("https://passport.iqiyi.com/apis/user/open_device_protect.action")
    PassportHttpRequest<JSONObject> openDeviceProtect(
            @Param("authcookie") String authCookie,
            @Param("envinfo") String envInfo
    );

    /**
     * The parser DeviceRequests attaches here reads data as a bare array of devices, not the
     * object shape of the other two list calls.
     */
    @HttpMethod(1)
    @Url("https://passport.iqiyi.com/apis/user/get_online_devices_for_add_trust_list.action")
    PassportHttpRequest<OnlineDeviceInfo> getOnlineDevicesForAddTrust(
            @Param("authcookie") String authCookie,
            @Param("envinfo") String envInfo
    );
}
