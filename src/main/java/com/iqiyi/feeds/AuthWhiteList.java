package com.iqiyi.feeds;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.iqiyi.passportsdk.interflow.core.CallerInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The apps that may ask this app for a login: the server's white list (package, sign, icon) plus
 * signs verified later. A caller passes when its package is listed and its signing certificate's
 * MD5 matches the listed sign.
 */
public class AuthWhiteList {
    private static final Map<String, CallerInfo> callers = new HashMap<>();
    private static boolean agreementAccepted;

    public static synchronized void setWhiteList(JSONArray list) {
        callers.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null) {
                continue;
            }
            CallerInfo info = new CallerInfo();
            info.packageName = item.optString("package");
            info.sign = item.optString("sign");
            info.iconUrl = item.optString("iconUrl");
            callers.put(info.packageName, info);
        }
    }

    public static synchronized CallerInfo getCallerInfo(String packageName) {
        return callers.get(packageName);
    }

    public static synchronized void saveSign(String packageName, String sign) {
        CallerInfo info = callers.get(packageName);
        if (info == null) {
            info = new CallerInfo();
            info.packageName = packageName;
            callers.put(packageName, info);
        }
        info.sign = sign;
    }

    public static boolean isInWhiteList(Context context, String packageName) {
        CallerInfo info = getCallerInfo(packageName);
        return info != null && !PassportSdkUtils.isEmpty(info.sign)
                && info.sign.equalsIgnoreCase(getAppSign(context, packageName));
    }

    /** MD5 of the package's first signing certificate, or "" when it is not installed. */
    @SuppressWarnings("deprecation")
    public static String getAppSign(Context context, String packageName) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = pi.signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return PassportSdkUtils.md5(signatures[0].toCharsString());
        } catch (Exception e) {
            return "";
        }
    }

    public static void setAgreementAccepted(boolean accepted) {
        agreementAccepted = accepted;
    }

}
