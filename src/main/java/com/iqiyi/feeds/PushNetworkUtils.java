/*
 * Classifies the active network into a small integer code, and posts pingback messages over HTTP.
 * getNetworkType reads ConnectivityManager and, for networks other than Wi-Fi and Ethernet, the
 * subtype as TelephonyManager constants. uploadPingback sends the message through HttpPoster and
 * reports success only on HTTP 200.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public class PushNetworkUtils {
    /**
     * 获取当前网络类型
     * 返回值: 1 WiFi, 5 以太网, 2 3G, 3 4G, 4 GPRS/其他
     */
    public static int getNetworkType(Context context) {
        // Every case that cannot be classified returns 4, the same code as 2G: a null context, no
        // ConnectivityManager, no active network, or an unlisted subtype.
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo == null) {
                    ImPushLog.logWithTag("NetUtils", "networkInfo == null return GPRS type");
                    return 4;
                } else {
                    int type = networkInfo.getType();
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        return 1;
                    } else if (type == ConnectivityManager.TYPE_ETHERNET) {
                        return 5;
                    } else {
                        // Transport types other than Wi-Fi and Ethernet are classified by subtype;
                        // for example, NETWORK_TYPE_HSPAP gives 2 and NETWORK_TYPE_LTE gives 3.
                        int netWorkType = networkInfo.getSubtype();

                        switch (netWorkType) {

                            case TelephonyManager.NETWORK_TYPE_GPRS:

                            case TelephonyManager.NETWORK_TYPE_EDGE:

                            case TelephonyManager.NETWORK_TYPE_CDMA:

                            case TelephonyManager.NETWORK_TYPE_1xRTT:

                            case TelephonyManager.NETWORK_TYPE_IDEN:
                                // 2G
                                return 4;

                            case TelephonyManager.NETWORK_TYPE_UMTS:

                            case TelephonyManager.NETWORK_TYPE_EVDO_0:

                            case TelephonyManager.NETWORK_TYPE_EVDO_A:

                            case TelephonyManager.NETWORK_TYPE_HSDPA:

                            case TelephonyManager.NETWORK_TYPE_HSUPA:

                            case TelephonyManager.NETWORK_TYPE_HSPA:

                            case TelephonyManager.NETWORK_TYPE_EVDO_B:

                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                // 3G
                                return 2;

                            case TelephonyManager.NETWORK_TYPE_LTE:
                                //4G
                                return 3;
                            default:
                                return 4;

                        }
                    }
                }
            }
        }
        return 4;
    }

    /**
     * 上传数据到埋点平台
     */
    public static boolean uploadPingback(String msg) {
        // A null or empty message returns true without making any request.
        boolean run = true;
        if (msg == null || msg.isEmpty()) {
            return run;
        }
        try {
            String url = "http://pingback.example/v5/ypt/kepler";

            Bundle bundle = new Bundle();
            bundle.putString("msg", msg);
            int httpcode = HttpPoster.post(url, bundle);
            ImPushLog.logDeprecated("NetUtils uploadPingback, code: " + httpcode);
            // Any status other than 200, including other 2xx codes, yields false. An exception
            // from posting also yields false and is logged with its message.
            run = httpcode == 200;
        } catch (Throwable e) {
            run = false;
            ImPushLog.logErrorWithTag("NetUtils uploadPingback", e.getMessage());
        }
        return run;
    }
}
