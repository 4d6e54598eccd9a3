/*
 * Builds two flat JSON objects and returns each as a string. One comes from the static Build
 * fields that describe the hardware and OS. The other comes from the app's own PackageInfo.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device and app properties the fingerprint collector sends, as JSON text.
 */
public class DeviceProps {

    public static String getCoreProps(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("brand", Build.BRAND);
        json.put("model", Build.MODEL);
        json.put("manufacturer", Build.MANUFACTURER);
        json.put("product", Build.PRODUCT);
        json.put("device", Build.DEVICE);
        // sdk is stored as a JSON number and release as text, for example 28 and "9".
        json.put("sdk", Build.VERSION.SDK_INT);
        json.put("release", Build.VERSION.RELEASE);
        return json.toString();
    }

    public static String getProps(Context context) throws Exception {
        // getPackageInfo throws NameNotFoundException for an unknown package, and the throws
        // clause passes it on. Flags 0 request no extra sections.
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        JSONObject json = new JSONObject();
        json.put("pkg", context.getPackageName());
        json.put("vn", info.versionName);
        json.put("vc", info.versionCode);
        // Install and update times are milliseconds since the epoch, stored as numbers.
        json.put("fit", info.firstInstallTime);
        json.put("lut", info.lastUpdateTime);
        return json.toString();
    }
}
