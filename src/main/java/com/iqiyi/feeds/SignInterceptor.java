/*
 * Supplies common parameters and an MD5 signature for each request, as a RequestInterceptor whose
 * decorateRequest returns the request unchanged. getParams gathers device, user, version, time,
 * network and page values, skipping empty ones. It then signs the encoded request path together
 * with several of those values. rpage is taken from the URL query first, then from a form body,
 * and falls back to "default".
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.datasource.network.api.AppConfig;
import com.iqiyi.libraries.utils.AppUtils;
import com.iqiyi.libraries.utils.DeviceUtils;
import com.iqiyi.libraries.utils.NetworkUtils;
import com.iqiyi.libraries.utils.StringUtils;
import com.iqiyi.news.Md5Util;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 自定义签名Api
 *
 */

public class SignInterceptor implements RequestInterceptor {
    Context context;

    public SignInterceptor(Context context) {
        this.context = context;
    }

    /**
     * Concatenates the key, the encoding text and the url with no separators before hashing.
     */
    public static String hash(String secretKey, String encode, String url) {
        return Md5Util.md5(new StringBuilder(secretKey).append(encode).append(url).toString());
    }

    /**
     * Null or empty keys and values are dropped, so a missing value never appears as an empty
     * parameter.
     */
    private void putIfNotEmpty(Map<String, String> map, String key, String value) {
        if (map == null) {
            return;
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    private String getRpage(Request request) {
        if (request == null) return "";

        // Uses the URL's rpage when it is non-empty. Otherwise it uses the first rpage field of a
        // form body, or else returns the URL value, which may be null or empty.
        String rpage = request.url().queryParameter("rpage");
        if (!TextUtils.isEmpty(rpage)) return rpage;

        RequestBody body = request.body();
        if (body instanceof FormBody) {
            FormBody formBody = (FormBody) body;
            int size = formBody.size();
            for (int i = 0; i < size; i++) {
                if ("rpage".equals(formBody.name(i))) {
                    return formBody.value(i);
                }
            }
        }
        return rpage;
    }

    /**
     * Appends fields joined by "|" in the order request, deviceId, userId, imei, version,
     * timeStamp, key, platform. For example, ("/a","d","i","u","v","1","","p") hashes
     * "/a|d|u|i|v|1||p".
     */
    public String computeSign(String request, String deviceId, String imei, String userId, String version, String timeStamp, String key, String platform) {
        StringBuilder sb = new StringBuilder(request);
        sb.append("|");
        sb.append(deviceId);
        sb.append("|");
        sb.append(userId);
        sb.append("|");
        sb.append(imei);
        sb.append("|");
        sb.append(version);
        sb.append("|");
        sb.append(timeStamp);
        sb.append("|");
        sb.append(key);
        sb.append("|");
        sb.append(platform);
        return StringUtils.stringToMD5(sb.toString());
    }

    @Override
    public Map<String, String> getParams(Request request) {
        Map<String, String> params = new HashMap<>();
        String deviceId = "";
        try {
            // If the device id cannot be read it stays "", which drops it from the params but
            // still includes it as "" in the signature.
            deviceId = DeviceIdManager.getDeviceId(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Seconds since the epoch; ts and timestamp carry this same value.
        String timeStamp = Long.toString(System.currentTimeMillis() / 1000);
        String versionName = AppUtils.getAppVersionName(context.getPackageName());
        String userId = PassportUtil.getUserId();
        // A user id of "null" is treated as no user, so it is neither sent as ppuid nor signed.
        if (TextUtils.isEmpty(userId) || "null".equals(PassportUtil.getUserId())) {
            userId = "";
        }

        HttpUrl requestURL = request == null ? new HttpUrl.Builder().build() : request.url();

        String reqPath = requestURL.encodedPath();

        String platform = "ANDROID_PHONE_IQIYI";
        String md5Salt = "SIGN_SALT_PLACEHOLDER";

        putIfNotEmpty(params, "platform", platform);
        putIfNotEmpty(params, "ppuid", userId);
        putIfNotEmpty(params, "deviceId", deviceId);
        putIfNotEmpty(params, "ts", timeStamp);
        putIfNotEmpty(params, "timestamp", timeStamp);
        putIfNotEmpty(params, "appVersion", versionName);

        String authCookie = PassportUtil.getAuthcookie();
        putIfNotEmpty(params, "authCookie", authCookie);

        String netStat = NetworkUtils.getNetworkType().value();
        putIfNotEmpty(params, "netstat", netStat);

        String osVersion = DeviceUtils.getSDKVersionName();
        putIfNotEmpty(params, "osVersion", osVersion);

        String deviceMode = DeviceUtils.getModel();
        putIfNotEmpty(params, "deviceModel", deviceMode);

        String rpage = getRpage(request);
        rpage = TextUtils.isEmpty(rpage) ? "default" : rpage;
        putIfNotEmpty(params, "rpage", rpage);

        // Always set, regardless of which other values are empty.
        params.put(AppConfig.MKEY, "1");
        try {
            // Signs the encoded path with deviceId, platform passed in the imei position, userId,
            // the version name, the timestamp, an empty key, and md5Salt passed in the platform
            // position.
            String sign = computeSign(reqPath, deviceId, platform, userId, versionName, timeStamp, "", md5Salt);
            params.put("sign", sign);
            // These re-reads overwrite ppuid and authCookie set above. authCookie is written here
            // even when empty, and ppuid is not filtered for "null".
            String ppuid = PassportUtil.getUserId();
            if (!TextUtils.isEmpty(ppuid)) {
                params.put("ppuid", ppuid);
            }
            String authcookie = PassportUtil.getAuthcookie();
            if (authcookie != null) {
                params.put("authCookie", authcookie);
            }
        } catch (Exception e) {
            // If signing fails, the other params are still returned, just without a sign.
            e.printStackTrace();
        }

        return params;
    }

    @Override
    public Request decorateRequest(Request request) {
        return request;
    }
}
