/*
 * Supplies the common parameters and headers that a request interceptor attaches to outgoing
 * requests. getParams gathers app, screen and device identifiers into a new map on every call,
 * keeping only non-empty keys and values, so time-based values such as req_sn change with each
 * request. decorateRequest adds t and sign headers split from a token that Protect.getContent2
 * returns and that is then kept in the static cachedToken.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.iqiyi.libraries.utils.AppUtils;
import com.velreren.Protect;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import venus.DevHwEntity;

/**
 * 需要Feeds提供信息的参数
 */
public class AppRequestParams implements RequestInterceptor {
    Context context;
    /**
     * Shared by all instances and volatile, so a token fetched on one thread is visible to others;
     * while it is null or empty, decorateRequest asks Protect.getContent2 again on each request.
     */
    static volatile String cachedToken;



    public AppRequestParams(Context context) {
        this.context = context;
    }

    public static String appKey = "YOUR_APP_KEY";

    /**
     * Serializes a new DevHwEntity to JSON and URL-encodes it as UTF-8. On failure it returns "",
     * which putIfNotEmpty then drops, so dev_hw is left out.
     */
    static String encodeDevHw() {
        DevHwEntity hw = new DevHwEntity();
        String result = "";
        try {
            result = URLEncoder.encode(FastJsonUtils.toJson(hw), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A pair is added only when both key and value are non-empty; e.g. if getQyId throws, qyid
     * stays "" and qyidv2 is left out of the map.
     */
    private void putIfNotEmpty(Map<String, String> map, String k, String v) {
        if (map == null) return;
        if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
            map.put(k, v);
        }
    }

    @Override
    public Map<String, String> getParams(Request request) {
        HashMap<String, String> map = new HashMap<>();

        Context ctx = context;

        String qyid = "";
        try {
            qyid = DeviceImeiProvider.getQyId(ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String appver = AppUtils.getAppVersionName(ctx.getPackageName());

        putIfNotEmpty(map, "appVersion", appver);

        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();

        putIfNotEmpty(map, "net_sts", "1");
        putIfNotEmpty(map, "psp_status", "1");
        putIfNotEmpty(map, "usr_type", "-1");
        putIfNotEmpty(map, "init_crash", "1");
        putIfNotEmpty(map, "init_type", "0");
        putIfNotEmpty(map, "app_k", appKey);
        putIfNotEmpty(map, "app_v", appver);
        putIfNotEmpty(map, "app_t", "haoduo");
        putIfNotEmpty(map, "dev_os", android.os.Build.VERSION.RELEASE);
        putIfNotEmpty(map, "dev_ua", android.os.Build.MODEL);
        putIfNotEmpty(map, "dev_hw", encodeDevHw());
        putIfNotEmpty(map, "net_ip", "");
        putIfNotEmpty(map, "scrn_sts", "0");
        // Height comes first, e.g. a portrait screen of 1080 by 1920 pixels gives "1920,1080".
        putIfNotEmpty(map, "scrn_res", dm.heightPixels + "," + dm.widthPixels);
        putIfNotEmpty(map, "scrn_dpi", dm.densityDpi + "");
        putIfNotEmpty(map, "scrn_sts", "0");
        putIfNotEmpty(map, "qyidv2", qyid);
        putIfNotEmpty(map, "secure_v", "1");
        putIfNotEmpty(map, "secure_p", "GPhone_haoduo");
        putIfNotEmpty(map, "core", "1");

        try {
            OpenUdidHelper.init(ctx);
        } catch (Exception e) {

        }
        String openudid = OpenUdidHelper.get();
        if (openudid == null) openudid = "";
        putIfNotEmpty(map, "dev_openudid", openudid);

        // The same millisecond value is used for req_sn and, further down, for init_sid, so the
        // two always match within one request.
        long reqSn = System.currentTimeMillis();
        putIfNotEmpty(map, "req_sn", reqSn + "");

        putIfNotEmpty(map, "req_times", InitLoginState.initFailCount + "");
        String aqyid = DeviceImeiProvider.getAqyId(context);
        putIfNotEmpty(map, "aqyid", aqyid);

        putIfNotEmpty(map, "app_vm", "2");

        putIfNotEmpty(map, "usr_new", InitLoginState.newUser + "");

        putIfNotEmpty(map, "init_first_ts", InitLoginState.firstTimestamp + "");

        putIfNotEmpty(map, "dev_break", "0");

        String sid = reqSn + "";
        putIfNotEmpty(map, "init_sid", sid);

        // An empty or "0" IMEI becomes "0", so dev_imei is always present and dev_imei_md5 is then
        // the md5 of "0" rather than empty.
        String imei = QyIdUtils.getImei(ctx, true, false);
        if ((TextUtils.isEmpty(imei) || "0".equals(imei))) {
            imei = "0";
        }
        putIfNotEmpty(map, "dev_imei", imei == null ? "" : imei);
        String md5 = TextUtils.isEmpty(imei) ? "" : PassportSdkUtils.md5(imei);
        putIfNotEmpty(map, "dev_imei_md5", md5);

        String mac = DeviceImeiProvider.getMacAddress(ctx);
        // The md5 put comes after the encode inside the same try, so if encoding throws, neither
        // dev_mac nor dev_mac_md5 is added.
        try {
            putIfNotEmpty(map, "dev_mac", URLEncoder.encode(mac));
            putIfNotEmpty(map, "dev_mac_md5", DeviceImeiProvider.getMacAddrMd5(mac));
        } catch (Exception e) {

        }


        putIfNotEmpty(map, "dev_androidid", DeviceImeiProvider.getAndroidId(ctx));


        return map;
    }



    @Override
    public Request decorateRequest(Request request) {
        Request.Builder builder = request.newBuilder();

        // The token is fetched only while the cached one is null or empty, so any non-empty
        // result, "0" included, is reused for all later requests.
        if (TextUtils.isEmpty(cachedToken)) {
            cachedToken = Protect.getContent2(context, "1544510215L",
                    "jwe@fqauimx",
                    appKey, AppUtils.getAppVersionName());
        }
        // The token is expected in the form "t=<value>&sign=<value>". A token of "0", an empty
        // token, or one that does not split into exactly two parts leaves the request without
        // these headers.
        if (!(TextUtils.isEmpty(cachedToken) || "0".equals(cachedToken))) {
            String vals[] = cachedToken.split("&");
            if (vals.length == 2) {

                String t = vals[0];
                String sign = vals[1];
                // Removes the "t=" and "sign=" labels and lowercases the rest, e.g.
                // "t=AB12&sign=CD34" yields header t "ab12" and header sign "cd34".
                t = t == null ? "" : t.replace("t=", "").toLowerCase();
                sign = sign == null ? "" : sign.replace("sign=", "").toLowerCase();
                request = builder
                        .addHeader("t", t)
                        .addHeader("sign", sign)
                        .build();
            }
        }

        return request;
    }



}
