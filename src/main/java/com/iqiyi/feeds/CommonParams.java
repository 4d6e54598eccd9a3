/*
 * Builds the device parameters sent with requests, in one public static map that all callers
 * share. Vendor, product, screen size, dpi and zeroed coordinates are written only while the map
 * is empty, which means once, on first use. Carrier, connection type, IMEI, Android id and MAC are
 * rewritten on every getParams call. The IMEI is kept in a field once a non-empty value has been
 * read.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.iqiyi.libraries.utils.CollectionUtils;
import com.iqiyi.libraries.utils.NetworkUtils;
import com.iqiyi.libraries.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {

    public static Map<String, String> params = new HashMap<>();
    private static String deviceImei = "";

    public static int getNetworkCode(NetworkUtils.NetworkType netWorkType) {
        // Compared by value string: Wi-Fi gives 1, 4G gives 4, 3G gives 3, 2G gives 2 and any
        // other type gives 0, so a phone on 4G sends conn "4".
        if (netWorkType.value().equals(NetworkUtils.NetworkType.NETWORK_WIFI.value())) {
            return 1;
        } else if (netWorkType.value().equals(NetworkUtils.NetworkType.NETWORK_4G.value())) {
            return 4;
        } else if (netWorkType.value().equals(NetworkUtils.NetworkType.NETWORK_3G.value())) {
            return 3;
        } else if (netWorkType.value().equals(NetworkUtils.NetworkType.NETWORK_2G.value())) {
            return 2;
        } else { //网络未知的时候传0
            return 0;
        }
    }

    public static String getCarrierCode() {
        // Needs ApiFactory.appContext, which ApiFactory.init sets; before that, this line throws a
        // NullPointerException.
        TelephonyManager telephonyManager = (TelephonyManager) ApiFactory.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String carrier = telephonyManager.getSimOperator();
        // A null or unlisted operator code falls through to "0".
        if (carrier != null) {
            if (carrier.equals("46000") ||
                    carrier.equals("46002") ||
                    carrier.equals("46007")) {
                //中国移动
                return "1";
            } else if (carrier.equals("46001")) {
                //中国联通
                return "2";
            } else if (carrier.equals("46003")) {
                //中国电信
                return "3";
            }
        }
        //无运营商，比如平板
        return "0";
    }

    public static Map<String, String> getParams(Context context) {
        // An empty result from the provider is not cached, so the provider is asked again on the
        // next call.
        if (TextUtils.isEmpty(deviceImei)) {
            deviceImei = DeviceImeiProvider.getImei(context);
        }
        if (CollectionUtils.isNullOrEmpty(params)) {
            params.put("deviceVendor", Build.MANUFACTURER);//deviceVendor
            params.put("deviceVersion", Build.PRODUCT);//deviceVersion
            params.put("screenWidth", ScreenUtils.getScreenWidth() + "");//screenWidth
            params.put("screenHeight", ScreenUtils.getScreenHeight() + "");//screenHeight
            params.put("lat", "0");//经纬度
            params.put("lon", "0");//经纬度
            params.put("dpi", ScreenUtils.getScreenDensityDpi() + "");
        }
        // Recomputed on every call, because the SIM and the network can change while the app runs.
        params.put("carrier", getCarrierCode());//carrierCode
        params.put("conn", getNetworkCode(NetworkUtils.getNetworkType()) + "");//connection
        params.put("imei", deviceImei);
        params.put("androidId", DeviceIdentifier.getAndroidId(context));
        params.put("mac", DeviceIdentifier.getMacAddress(context));
        return params;
    }
}
