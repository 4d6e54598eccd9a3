/*
 * Finds a connected network and classifies it as off, Wi-Fi, or a 2G, 3G or 4G mobile network.
 * getNetworkStatus asks getNetworkInfo, which takes the active network when it is connected and
 * otherwise scans all networks through getConnectedNetworkInfo. That scan uses the
 * getAllNetworkInfo list before Android M and per-network capabilities from M on. Exceptions in
 * the lookups are printed and end in null, which getNetworkStatus reports as OFF.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.teldetix.newslib.NetworkStatus;

public class NetworkStatusUtils {

    @SuppressLint({"MissingPermission"})
    public static NetworkInfo getConnectedNetworkInfo(ConnectivityManager connectivityManager) {
        if(connectivityManager == null) {
            return null;
        } else {
            NetworkInfo networkInfo = null;

            try {
                NetworkInfo[] allNetworkInfo;
                int length;
                int index;
                NetworkInfo info;
                // getAllNetworkInfo serves releases before Android M; from M on, each Network is
                // checked through its capabilities.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    allNetworkInfo = connectivityManager.getAllNetworkInfo();
                    if(allNetworkInfo != null && allNetworkInfo.length > 0) {
                        length = allNetworkInfo.length;
                        index = 0;

                        while(index < length) {
                            info = allNetworkInfo[index];
                            if(info != null && info.isConnected()) {
                                networkInfo = info;
                                break;
                            }

                            ++index;
                        }
                    }
                } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network[] allNetworks = connectivityManager.getAllNetworks();
                    if(allNetworks != null && allNetworks.length > 0) {
                        Network[] networks = allNetworks;
                        int networkCount = allNetworks.length;

                        for(int i = 0; i < networkCount; ++i) {
                            Network network = networks[i];
                            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                            // Networks that have transport 4 are skipped. A remaining network is
                            // taken only if its NetworkInfo is connected and it has capability 12.
                            if(!capabilities.hasTransport(4)) {
                                NetworkInfo candidate = connectivityManager.getNetworkInfo(network);
                                if(candidate != null && candidate.isConnected() && capabilities.hasCapability(12)) {
                                    networkInfo = candidate;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return networkInfo;
        }
    }

    /**
     * TYPE_WIFI is reported as WIFI. Every other connected type is classified by the telephony
     * network type, and any unlisted type, including unknown, counts as 3G.
     */
    public static NetworkStatus getNetworkStatus(Context mContext) {
        // A null info becomes OFF, whether nothing is connected or the lookup threw.
        NetworkInfo info = getNetworkInfo(mContext);
        if(info == null) {
            return NetworkStatus.OFF;
        } else if(ConnectivityManager.TYPE_WIFI == info.getType()) {
            return NetworkStatus.WIFI;
        } else {
            TelephonyManager mTelephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
            switch (mTelephonyManager.getNetworkType()) {
                case 1: // 2G
                case 4: // 2G
                case 2: // 2G
                    return NetworkStatus.MOBILE_2G;
                case 13: // 4G
                    return NetworkStatus.MOBILE_4G;
            }
            return NetworkStatus.MOBILE_3G;
        }
    }

    public static NetworkInfo getNetworkInfo(Context mContext) {
        try {
            // Any exception, including one from a null context, is printed and yields null.
            ConnectivityManager connectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connectivityManager == null) {
                return null;
            } else {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // Example: an active network that is still connecting is passed over, and the scan
                // looks for another connected network.
                return activeNetworkInfo != null && activeNetworkInfo.isConnected() ? activeNetworkInfo : getConnectedNetworkInfo(connectivityManager);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

}
