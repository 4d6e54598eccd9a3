// Stand-in for the carrier one-tap login SDK's telephony helper (not served by any registry): it
// reads the carrier and the data network from the platform's telephony and connectivity services.
package com.iqiyi.passportsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class UMCTelephonyManagement {
    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 unknown, from the SIM operator code. */
    public static int getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return 0;
        }
        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004") || operator.equals("46007")) {
            return 1;
        }
        if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
            return 2;
        }
        if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
            return 3;
        }
        return 0;
    }

    /** 1 mobile data only, 2 Wi-Fi only, 3 both, 0 none. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return 0;
        }
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean mobileOn = mobile != null && mobile.isConnected();
        boolean wifiOn = wifi != null && wifi.isConnected();
        return (mobileOn ? 1 : 0) + (wifiOn ? 2 : 0);
    }

    /** The SIM slot in use; single-SIM platforms have only slot 0. */
    public static int getSimIndex(Context context) {
        return 0;
    }
}
