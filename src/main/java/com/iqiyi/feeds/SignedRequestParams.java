/*
 * Builds the signed parameter set for requests: device, user, app and network values, plus a sign
 * computed from the device id, platform and timestamp, for a request interceptor to attach. Empty
 * values are left out, but sign is always put in. decorateRequest returns the request unchanged.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.libraries.utils.AppUtils;
import com.iqiyi.libraries.utils.DeviceUtils;
import com.iqiyi.libraries.utils.NetworkUtils;
import com.iqiyi.news.Md5Util;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 需要Feeds提供信息的参数
 * 这里的参数是需要签名才能通过他们的
 */
public class SignedRequestParams implements RequestInterceptor {
    Context context;
    private final String logTag = SignedRequestParams.class.getSimpleName();

    public SignedRequestParams(Context context) {
        this.context = context;
    }

    /**
     * Returns the md5 of the three strings joined with no separator, e.g. deviceId "d1", platform
     * "P" and timestamp "100" give md5("d1P100").
     */
    public static String sign(String deviceId, String platform, String timestamp) {
        String src = new StringBuilder(deviceId)
                .append(platform)
                .append(timestamp).toString();
        return Md5Util.md5(src);
    }

    @Override
    public Map<String, String> getParams(Request request) {
        Map<String, String> params = new HashMap<>();

        Context ctx = context;

        // If getQiyiId throws, the error is logged and deviceId stays "", so deviceId is left out
        // of the map while a sign is still computed.
        String deviceId = "";
        try {
            deviceId = QyIdUtils.getQiyiId(ctx);
        } catch (Exception e) {
            LevelLogger.error(logTag, "fatal error: get deviceId failed!!!");
            e.printStackTrace();
        }

        // In seconds, not milliseconds; the same value goes into ts, timestamp and the sign, so
        // all three always agree.
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);

        String appver = AppUtils.getAppVersionName(ctx.getPackageName());
        String ppuid = PassportUtil.getUserId();
        // The literal string "null" is treated as no user, and the resulting empty ppuid is then
        // left out of the map.
        if (TextUtils.isEmpty(ppuid)
                || "null".equals(PassportUtil.getUserId()))
            ppuid = "";

        putIfNotEmpty(params, "platform", "ANDROID_PHONE_IQIYI");
        putIfNotEmpty(params, "ppuid", ppuid);
        putIfNotEmpty(params, "deviceId", deviceId);
        putIfNotEmpty(params, "ts", timestamp);
        putIfNotEmpty(params, "timestamp", timestamp);
        putIfNotEmpty(params, "appVersion", appver);
        putIfNotEmpty(params, "androidId", QyIdUtils.getAndroidId(context));
        putIfNotEmpty(params, "authCookie", PassportUtil.getAuthcookie());
        putIfNotEmpty(params, "netstat", NetworkUtils.getNetworkType().value());
        putIfNotEmpty(params, "osVersion", DeviceUtils.getSDKVersionName());
        putIfNotEmpty(params, "deviceModel", DeviceUtils.getModel());

        putIfNotEmpty(params, "qyid", DeviceImeiProvider.getQyId(context));
        putIfNotEmpty(params, "sdeviceId", DeviceIdManager.getDeviceId(context));
        putIfNotEmpty(params, "qypid", "02023751010000000000");


        // Put directly rather than through putIfNotEmpty, so it is present even when deviceId is
        // empty; in that case only the platform and timestamp are hashed.
        params.put("sign", sign(deviceId, "ANDROID_PHONE_IQIYI", timestamp));

        return params;
    }

    protected void putIfNotEmpty(Map<String, String> map, String k, String v) {
        if (map == null) return;
        if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
            map.put(k, v);
        }
    }

    @Override
    public Request decorateRequest(Request request) {
        return request;
    }

}
