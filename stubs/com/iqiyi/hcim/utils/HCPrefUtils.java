// Stand-in for the IM SDK's preferences (com.iqiyi.hcim.utils.HCPrefUtils): user, token, hosts and config in SharedPreferences.
package com.iqiyi.hcim.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HCPrefUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("hcim_prefs", Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key) {
        return context == null ? "" : sp(context).getString(key, "");
    }

    private static void put(Context context, String key, String value) {
        if (context != null) {
            sp(context).edit().putString(key, value).apply();
        }
    }

    public static String getUid(Context context) { return get(context, "uid"); }
    public static void setUid(Context context, String uid) { put(context, "uid", uid); }
    public static String getAuthToken(Context context) { return get(context, "auth_token"); }
    public static void setAuthToken(Context context, String token) { put(context, "auth_token", token); }
    public static String getConfig(Context context) { return get(context, "config"); }
    public static void setConfig(Context context, String config) { put(context, "config", config); }
    public static void setResource(Context context, String resource) { put(context, "resource", resource); }
    public static String getDomain(Context context) { return get(context, "domain"); }
    public static void setDomain(Context context, String domain) { put(context, "domain", domain); }
    public static String getQimExtra(Context context) { return get(context, "qim_extra"); }

    public static String getDeviceName(Context context) {
        String name = get(context, "device_name");
        return name.isEmpty() ? Build.MODEL : name;
    }

    public static void setHost(Context context, Map<String, String> hosts) {
        put(context, "hosts", hosts == null ? "" : new JSONObject(hosts).toString());
    }

    public static Map<String, String> getHost(Context context) {
        Map<String, String> hosts = new HashMap<>();
        try {
            JSONObject json = new JSONObject(get(context, "hosts"));
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                hosts.put(key, json.optString(key));
            }
        } catch (Exception ignored) {
        }
        return hosts;
    }
}
