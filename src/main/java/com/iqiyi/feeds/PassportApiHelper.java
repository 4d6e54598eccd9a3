/*
 * Builds and dispatches passport HTTP requests: a VIP membership lookup, an avatar upload and an
 * error report that ignores its reply, each built as a PassportHttpRequest and passed to the
 * storage object's execute. Parameters come from shared PassportFacade state (app context,
 * passport config, network module), so that facade must be set up before any method runs.
 * getAppKey and getPackageChannel choose the platform key from the package name and region mode,
 * and fetchVipInfo puts that key into its parameters. syncLoginInfo reuses the stored login
 * response to start a VIP refresh through LoginManager.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.passportsdk.model.UserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class PassportApiHelper {

    /**
     * Built at class load by turning each '|' into '.', giving "com.example.video";
     * getPackageChannel falls back to this value.
     */
    public static final String basePackage = "com|example|video".replace('|', '.');

    private static int counter = 0;

    /**
     * Chooses one of four keys from two tests, region mode first and then whether the channel is
     * "tv.example.mobile". For example, Taiwan mode off with package com.example.video gives
     * "PLATFORM_KEY", while Taiwan mode on with the tv.example.mobile package gives
     * "PLATFORM_KEY_TW_ALT".
     */
    public static String getAppKey(Context context) {
        if (PassportFacade.getNetworkModule().isTaiwanMode()) {
            return getPackageChannel(context).equals("tv.example.mobile") ? "PLATFORM_KEY_TW_ALT" : "PLATFORM_KEY_TW";
        } else {
            return getPackageChannel(context).equals("tv.example.mobile") ? "PLATFORM_KEY_ALT" : "PLATFORM_KEY";
        }
    }

    public static void syncLoginInfo() {
        UserInfo.LoginResponse tempLoginResponse;
        tempLoginResponse = PassportFacade.getUserInfo().getLoginResponse();
        // With no stored login response there is nothing to refresh, so the call does nothing
        // rather than pass null to refreshVipInfo.
        if (tempLoginResponse != null) {
            LoginManager.getInstance().refreshVipInfo(tempLoginResponse, true, null, null);
        }
    }

    /**
     * Queries the VIP user endpoint with the account's cookie and reports the parsed LoginResponse
     * to callback. loginResponse is dereferenced for its cookie, so it must be non-null; callback
     * may be null, and then the result is dropped.
     */
    public static void fetchVipInfo(final UserInfo.LoginResponse loginResponse, final HttpCallback callback) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("GphoneBaseline_");
        // UUID.toString gives 36 characters with four dashes, and removing them leaves 32 hex
        // digits, so each call gets a distinct messageId of the prefix plus those 32 characters.
        stringBuilder.append(UUID.randomUUID().toString().replaceAll("-", ""));
        String messageId = stringBuilder.toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", getAppKey(PassportFacade.getAppContext()));
        params.put("appVersion", PassportSdkUtils.getVersionName(PassportFacade.getAppContext()));
        params.put("deviceId", PassportFacade.getPassportConfig().getDeviceId());
        params.put("bizSource", "GphoneBaseline");
        params.put("messageId", messageId);
        params.put("version", "1.0");
        params.put("vipTypes", "1,3,4,7,13,14");
        HashMap headers = new HashMap<>();
        headers.put("Cookie", "P00001=" + loginResponse.cookie_qencry);
        PassportHttpRequest request = PassportHttpRequest.create(UserInfo.LoginResponse.class).setMethod(1)
                .setUrl("https://vinfo.vip.example/external/vip_users").setParams(params).setParser(new UserInfoParser())
                .setHeaders(headers)
                .setCallback(new HttpCallback<UserInfo.LoginResponse>() {
                    public void handleResponse(UserInfo.LoginResponse response) {
                        // A null parsed response counts as a failure, so the caller sees
                        // onFailure(null) and never onSuccess(null).
                        if (response == null) {
                            onFailure(null);
                        } else if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(Object object) {
                        if (callback != null) {
                            // The incoming failure object is not passed on; callers always receive
                            // null here.
                            callback.onFailure(null);
                        }
                    }

                    @Override
                    public void onSuccess(UserInfo.LoginResponse object) {
                        handleResponse(object);
                    }
                });
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * Sends the image at filePath as the "icon" body entry together with auth and client
     * identifiers from the passport config. The JSON reply goes straight to callback, and the File
     * is created without checking that it exists.
     */
    public static void uploadHeadPic(String filePath, String authCookie, HttpCallback<JSONObject> callback) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("icon", new File(filePath));
        paramsMap.put("authcookie", authCookie);
        paramsMap.put("agenttype", PassportSdkUtils.encode(PassportFacade.getPassportConfig().getAgentType()));
        paramsMap.put("ptid", PassportSdkUtils.encode(PassportFacade.getPassportConfig().getPtid()));
        paramsMap.put("resultType", "json");
        PassportHttpRequest request = PassportHttpRequest.create(JSONObject.class).setMethod(1)
                .setUrl("https://upload.example/passport_headpic_upload").setBody(paramsMap).setCallback(
                callback);
        PassportFacade.getPassportStorage().execute(request);
    }

    public static void reportError(String uri, String failCode, String successCode, String errorCode,
                                   String errorMsg) {
        // Shorthand for sendErrorPingback with empty operator and operator-result fields.
        sendErrorPingback(uri, failCode, successCode, errorCode, errorMsg, "", "");
    }

    /**
     * Sends one error report as a query-string request in which each value except the fixed sys=1
     * goes through encode. pu carries the user id only when logged in and is empty otherwise. md
     * is "true" when the network module reports a non-mainland IP or Taiwan mode; for example, a
     * mainland IP outside Taiwan mode gives md=false.
     */
    public static void sendErrorPingback(String uri, String failCode, String successCode, String errorCode,
                                         String errorMsg, String operator, String operatorResult) {
        PassportLog.log("abnormalPingback", "called");
        StringBuffer urlBuilder = new StringBuffer("http://msg.example/v5/yhy/stderr?").append("p1=")
                .append(PassportSdkUtils.encode(PassportFacade.getPassportConfig().getPingbackPlatform())).append("&").append("u=")
                .append(PassportSdkUtils.encode(PassportFacade.getPassportConfig().getPingbackUid())).append("&").append("pu=").append(PassportSdkUtils.encode(
                        PassportFacade.isLoggedIn() ? UserStateUtils.getUserId2() : "")).append("&").append("os=")
                .append(PassportSdkUtils.encode(PassportSdkUtils.getOsVersion())).append("&").append("v=")
                .append(PassportSdkUtils.encode(PassportSdkUtils.getVersionName(PassportFacade.getAppContext()))).append("&").append("net_work=")
                .append(PassportSdkUtils.encode("" + PassportSdkUtils.getNetworkType(PassportFacade.getAppContext()))).append("&")
                .append("ua_model=").append(PassportSdkUtils.encode(PassportSdkUtils.getDeviceModel())).append("&").append("ptid=")
                .append(PassportSdkUtils.encode(PassportFacade.getPassportConfig().getPtid())).append("&").append("agenttype=")
                .append(PassportSdkUtils.encode(PassportFacade.getPassportConfig().getAgentType())).append("&")
                .append("md=").append(PassportSdkUtils.encode((!PassportFacade.getNetworkModule().isMainlandIP() || PassportFacade.getNetworkModule().isTaiwanMode()) ? String.valueOf(true) : String.valueOf(false)))
                .append("&").append("uri=").append(PassportSdkUtils.encode(uri)).append("&")
                .append("fc=").append(PassportSdkUtils.encode(failCode)).append("&").append("sc=").append(PassportSdkUtils.encode(successCode))
                .append("&").append("ec=").append(PassportSdkUtils.encode(errorCode)).append("&").append("emsg=")
                .append(PassportSdkUtils.encode(errorMsg)).append("&").append("operator=").append(PassportSdkUtils.encode(operator)).append("&").append("oprr=")
                .append(PassportSdkUtils.encode(operatorResult)).append("&").append("sys=").append("1");
        // Both callbacks are empty, so a lost report has no effect on the caller.
        PassportHttpRequest request = PassportHttpRequest.create(JSONObject.class).setMethod(0).setUrl(urlBuilder.toString())
                .setCallback(new HttpCallback<JSONObject>() {
                    public void handleResponse(JSONObject response) {
                    }

                    @Override
                    public void onFailure(Object object) {
                    }

                    @Override
                    public void onSuccess(JSONObject object) {
                        handleResponse(object);
                    }
                });
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * Only an exact "tv.example.mobile" package returns that name; every other package,
     * basePackage included, maps to basePackage. The package name is read from context directly,
     * so context must be non-null.
     */
    public static String getPackageChannel(Context context) {
        String pkgName = context.getPackageName();
        if (pkgName.equals("tv.example.mobile")) {
            return "tv.example.mobile";
        } else if (pkgName.equals(basePackage)) {
            return basePackage;
        } else {
            return basePackage;
        }
    }

}
