/*
 * Wraps each DeviceApi endpoint in a static helper. Each helper builds the request through
 * PassportFacade.getModule, fills in the cookie from UserStateUtils.getCookieQencry and, where the
 * endpoint takes it, the env info from the passport config. It then attaches a parser or callback
 * and hands the request to the passport storage to run. Parser and callback are set before
 * execute, since results arrive only through the callback. Typed reads use this package's response
 * parsers, plain JSON replies go through adapters, and kick, delete and protect-status inspect the
 * code field themselves.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceRequests {
    /**
     * The callback's value is the MdeviceInfo built by MdeviceInfoParser, which yields null for a
     * non-A00000 code or a missing data object.
     */
    public static String requestMdeviceInfo(HttpCallback<MdeviceInfo> httpCallback) {
        PassportHttpRequest<MdeviceInfo> request = PassportFacade.getModule(DeviceApi.class).getMdeviceInfo(
                UserStateUtils.getCookieQencry());
        request.setParser(new MdeviceInfoParser()).setCallback(httpCallback);
        PassportFacade.getPassportStorage().execute(request);
        return request.getUrl();
    }

    /**
     * The stored DeviceStore auth cookie is read only to choose requestType: the text "1" selects
     * 25, anything else, including null, selects 24. The request itself sends the cookie from
     * UserStateUtils, not the stored one.
     */
    public static String setMdevice(String authCode, String areaCode, String cellPhone, HttpCallback<Void> httpCallback) {
        String authcookie = DeviceStore.getInstance().getAuthCookie();
        String requestType = "1".equals(authcookie)? "25" : "24";
        PassportHttpRequest<JSONObject> request = PassportFacade.getModule(DeviceApi.class).setMdevice(
                UserStateUtils.getCookieQencry(),
                requestType,
                1,
                authCode,
                areaCode,
                cellPhone,
                PassportFacade.getPassportConfig().getEnvInfo());
        request.setConnectTimeout(1).setCallback(new VoidCallbackAdapter(httpCallback));
        PassportFacade.getPassportStorage().execute(request);
        return request.getUrl();
    }

    /**
     * Returns nothing, unlike most helpers; the JSON reply goes to TrustDeviceCallbackAdapter,
     * which is built around a JSONArray callback.
     */
    public static void addTrustDevice(HttpCallback<JSONArray> httpCallback, String deviceId, String agentType) {
        PassportHttpRequest<JSONObject> request = PassportFacade.getModule(DeviceApi.class).addTrustDevice(
                UserStateUtils.getCookieQencry(),
                PassportFacade.getPassportConfig().getEnvInfo(),
                deviceId,
                agentType);
        request.setCallback(new TrustDeviceCallbackAdapter(httpCallback));
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * device must be non-null, since its deviceId and agentType are read while the request is
     * built; the phone, auth code, serviceId and requestType strings go out unchanged.
     */
    public static void kickDevice(final PassportResultListener loginListener, OnlineDeviceInfo.Device device, String cellPhone, String authCode, String serviceId, String requestType) {
        PassportHttpRequest<JSONObject> request = PassportFacade.getModule(DeviceApi.class).kickDevice(UserStateUtils.getCookieQencry(), PassportFacade.getPassportConfig().getEnvInfo(), device.deviceId, device.agentType, cellPhone, authCode, serviceId, requestType);
        request.setCallback(new HttpCallback<JSONObject>() {
            @Override
            public void onFailure(Object result) {
                loginListener.onCancel();
            }

            @Override
            public void onSuccess(JSONObject result) {
                handleResponse(result);
            }

            // Success is decided by the code field alone: A00000 calls onSuccess; any other code,
            // including a missing one that optString reads as an empty string, goes to onFailure
            // with the msg text.
            public void handleResponse(JSONObject result) {
                String code = result.optString("code");
                if ("A00000".equals(code)) {
                    loginListener.onSuccess();
                } else {
                    String msg = result.optString("msg");
                    loginListener.onFailure(code, msg);
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    public static String unbindMdevice(HttpCallback<Void> httpCallback) {
        PassportHttpRequest<JSONObject> request = PassportFacade.getModule(DeviceApi.class).unbindMdevice(
                UserStateUtils.getCookieQencry(),
                PassportFacade.getPassportConfig().getEnvInfo());
        request.setCallback(new VoidCallbackAdapter(httpCallback));
        PassportFacade.getPassportStorage().execute(request);
        return request.getUrl();
    }

    /**
     * Same flow as kickDevice, but only device.deviceId is sent; the agent type is not part of
     * this request.
     */
    public static void deleteTrustDevice(final PassportResultListener loginListener, OnlineDeviceInfo.Device device, String cellPhone, String authCode, String serviceId, String requestType) {
        PassportHttpRequest<JSONObject> request = PassportFacade.getModule(DeviceApi.class).deleteTrustDevice(UserStateUtils.getCookieQencry(), PassportFacade.getPassportConfig().getEnvInfo(), device.deviceId, cellPhone, authCode, serviceId, requestType);
        request.setCallback(new HttpCallback<JSONObject>() {
            @Override
            public void onFailure(Object result) {
                loginListener.onCancel();
            }

            @Override
            public void onSuccess(JSONObject result) {
                handleResponse(result);
            }

            public void handleResponse(JSONObject result) {
                String code = result.optString("code");
                if ("A00000".equals(code)) {
                    loginListener.onSuccess();
                } else {
                    String msg = result.optString("msg");
                    loginListener.onFailure(code, msg);
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    public static String undoModifyMdevice(HttpCallback<Void> httpCallback) {
        PassportHttpRequest<JSONObject> request = PassportFacade.getModule(DeviceApi.class).undoModifyMdevice(UserStateUtils.getCookieQencry(), PassportFacade.getPassportConfig().getEnvInfo());
        request.setCallback(new VoidCallbackAdapter(httpCallback));
        PassportFacade.getPassportStorage().execute(request);
        return request.getUrl();
    }

    /**
     * Sends 1 as show_playing_device and parses with OnlineDeviceInfoParser, so the callback
     * receives the device list together with the limits and protect flag.
     */
    public static String getOnlineDevices(HttpCallback<OnlineDeviceInfo> httpCallback) {
        PassportHttpRequest<OnlineDeviceInfo> request = PassportFacade.getModule(DeviceApi.class).getOnlineDevices(UserStateUtils.getCookieQencry(), 1);
        request.setParser(new OnlineDeviceInfoParser()).setCallback(httpCallback);
        PassportFacade.getPassportStorage().execute(request);
        return request.getUrl();
    }

    public static String closeDeviceProtect(HttpCallback<Void> httpCallback) {
        PassportHttpRequest<JSONObject> request = PassportFacade.getModule(DeviceApi.class).closeDeviceProtect(
                UserStateUtils.getCookieQencry(),
                PassportFacade.getPassportConfig().getEnvInfo());
        request.setCallback(new VoidCallbackAdapter(httpCallback));
        PassportFacade.getPassportStorage().execute(request);
        return request.getUrl();
    }

    /**
     * Reduces the reply to the status string inside data; the JSON itself never reaches
     * httpCallback.
     */
    public static String getDeviceProtectStatus(final HttpCallback<String> httpCallback) {
        PassportHttpRequest<JSONObject> request = PassportFacade.getModule(DeviceApi.class).getDeviceProtectStatus(UserStateUtils.getCookieQencry());
        request.setCallback(new HttpCallback<JSONObject>() {
            @Override
            public void onFailure(Object result) {
                httpCallback.onFailure(result);
            }

            @Override
            public void onSuccess(JSONObject result) {
                handleResponse(result);
            }

            public void handleResponse(JSONObject result) {
                String code = result.optString("code");
                JSONObject data = result.optJSONObject("data");
                // Success needs both the A00000 code and a data object; data.optString yields an
                // empty string when status is absent.
                if ("A00000".equals(code) && data != null) { // 成功
                    httpCallback.onSuccess(data.optString("status"));
                } else {
                    // opt returns the raw msg value, which is null when msg is missing, so the
                    // failure argument may be null.
                    httpCallback.onFailure(result.opt("msg"));
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
        return request.getUrl();
    }

    /**
     * Returns void and shares OnlineDeviceInfoParser with getOnlineDevices, because both replies
     * are read from data.device_list.
     */
    public static void listTrustDevices(HttpCallback<OnlineDeviceInfo> httpCallback) {
        PassportHttpRequest<OnlineDeviceInfo> request = PassportFacade.getModule(DeviceApi.class).listTrustDevices(UserStateUtils.getCookieQencry());
        request.setParser(new OnlineDeviceInfoParser()).setCallback(httpCallback);
        PassportFacade.getPassportStorage().execute(request);
    }

    public static String openDeviceProtect(HttpCallback<Void> httpCallback) {
        PassportHttpRequest<JSONObject> request = PassportFacade.getModule(DeviceApi.class).openDeviceProtect(
                UserStateUtils.getCookieQencry(),
                PassportFacade.getPassportConfig().getEnvInfo());
        request.setCallback(new VoidCallbackAdapter(httpCallback));
        PassportFacade.getPassportStorage().execute(request);
        return request.getUrl();
    }

    /**
     * OnlineDeviceParser reads data as a bare array and sets each device's isCurrent instead of
     * addTime.
     */
    public static void getOnlineDevicesForAddTrust(HttpCallback<OnlineDeviceInfo> httpCallback) {
        PassportHttpRequest<OnlineDeviceInfo> request = PassportFacade.getModule(DeviceApi.class).getOnlineDevicesForAddTrust(
                UserStateUtils.getCookieQencry(),
                PassportFacade.getPassportConfig().getEnvInfo());
        request.setParser(new OnlineDeviceParser()).setCallback(httpCallback);
        PassportFacade.getPassportStorage().execute(request);
    }

    // The device pages call the requests above by these names.
    public static String requestOnlineDevices(HttpCallback<OnlineDeviceInfo> httpCallback) {
        return getOnlineDevices(httpCallback);
    }

    public static void getTrustDeviceList(HttpCallback<OnlineDeviceInfo> httpCallback) {
        // Delegates to the add-trust candidate request, so results come from OnlineDeviceParser,
        // not the parser listTrustDevices uses.
        getOnlineDevicesForAddTrust(httpCallback);
    }

    public static String unbindPrimaryDevice(HttpCallback<Void> httpCallback) {
        return unbindMdevice(httpCallback);
    }

    public static String cancelPrimaryDeviceOperation(HttpCallback<Void> httpCallback) {
        return undoModifyMdevice(httpCallback);
    }

    /** The module's text read of the device state: the device-protect status. */
    public static String getOnlineDevices(VerifyCallback<String> callback) {
        // Java picks this overload over getOnlineDevices(HttpCallback<OnlineDeviceInfo>) by the
        // argument's static type, so a VerifyCallback<String> always lands here and receives the
        // protect status string.
        return getDeviceProtectStatus(callback);
    }
}
