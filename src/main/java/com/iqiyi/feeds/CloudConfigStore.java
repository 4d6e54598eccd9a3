/*
 * Static accessors for cloud-config values kept in the app's default SharedPreferences through
 * SharedPrefsHelper, each write committed on its own. Cloud IPs are stored as a count under
 * cloud_ip_num plus one key per index, cloud_ip_0 upward. Readers take the count first and then
 * fetch each index with getCloudIp.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.util.ArrayList;

public class CloudConfigStore {
    /**
     * Defaults to null when never stored, unlike getErrorLog and getCloudIp, which default to "".
     */
    public static String getDfp(Context context) {
        return SharedPrefsHelper.getString(context, "dfp", null);
    }

    public static String getCloudIp(Context context, int i) {
        return SharedPrefsHelper.getString(context, "cloud_ip_" + i, "");
    }

    public static void setStoreTime(Context context, long j) {
        SharedPrefsHelper.putLong(context, "store_time", j);
    }

    public static void setDfp(Context context, String str) {
        SharedPrefsHelper.putString(context, "dfp", str);
    }

    /**
     * A null or empty list writes nothing and keeps the old set. A list of 3 sets cloud_ip_num to
     * 3 and writes cloud_ip_0 to cloud_ip_2; entries from an earlier, longer list stay stored but
     * lie beyond the new count. The count and each entry are separate commits.
     */
    public static void setCloudIps(Context context, ArrayList<String> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            SharedPrefsHelper.putInt(context, "cloud_ip_num", arrayList.size());
            for (int i = 0; i < arrayList.size(); i++) {
                SharedPrefsHelper.putString(context, "cloud_ip_" + i, arrayList.get(i));
            }
        }
    }

    public static void clearDfp(Context context) {
        SharedPrefsHelper.removeKey(context, "dfp");
    }

    public static void setExpTime(Context context, long j) {
        SharedPrefsHelper.putLong(context, "exp_time", j);
    }

    public static void setErrorLog(Context context, String str) {
        SharedPrefsHelper.putString(context, "error_log", str);
    }

    public static long getStoreTime(Context context) {
        return SharedPrefsHelper.getLong(context, "store_time", 0L);
    }

    public static void setUpPingbackTime(Context context, long j) {
        SharedPrefsHelper.putLong(context, "up_pingback_time", j);
    }

    public static int getCloudIpNum(Context context) {
        // -1 means no list was ever stored, since setCloudIps only stores counts of 1 or more.
        return SharedPrefsHelper.getInt(context, "cloud_ip_num", -1);
    }

    public static void clearStoreTime(Context context) {
        SharedPrefsHelper.removeKey(context, "store_time");
    }

    public static long getExpTime(Context context) {
        return SharedPrefsHelper.getLong(context, "exp_time", 0L);
    }

    public static void clearExpTime(Context context) {
        SharedPrefsHelper.removeKey(context, "exp_time");
    }

    public static long getUpPingbackTime(Context context) {
        return SharedPrefsHelper.getLong(context, "up_pingback_time", 0L);
    }

    public static String getErrorLog(Context context) {
        return SharedPrefsHelper.getString(context, "error_log", "");
    }
}
