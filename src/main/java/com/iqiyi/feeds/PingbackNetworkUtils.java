/*
 * Answers whether the device has a connected network. isNetworkConnected goes through
 * getConnectedNetworkInfo, which lazily caches the ConnectivityManager in a static field, tries
 * the active network first and then scans all networks. Any exception during the lookup is logged
 * and treated as not connected.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

@SuppressLint("MissingPermission")
public class PingbackNetworkUtils {

    /**
     * Volatile so the double-checked locking in initConnectivityManager publishes the manager to
     * other threads; once set it is never replaced.
     */
    private volatile static ConnectivityManager connectivityManager;

    private PingbackNetworkUtils() {
    }

    @Nullable
    private static NetworkInfo getAnyConnectedNetworkInfo() {
        // Assumes initConnectivityManager has already run; its only caller does that first,
        // otherwise cm would be null.
        final ConnectivityManager cm = connectivityManager;
        // From API 21 networks are enumerated and VPN transports skipped; older versions scan
        // getAllNetworkInfo with no VPN check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = cm.getAllNetworks();
            if (networks != null && networks.length > 0) {
                NetworkInfo res;
                for (Network network : networks) {
                    // 跳过VPN网络
                    NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                    // Null capabilities count as not a VPN, so such a network is still checked.
                    boolean isVpn = networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                    if (!isVpn) {
                        // Avoid NPE
                        try {
                            res = cm.getNetworkInfo(network);
                        } catch (NullPointerException e) {
                            // A NullPointerException skips that one network instead of ending the
                            // scan.
                            continue;
                        }
                        if (res != null && res.isConnected()) {
                            return res;
                        }
                    }
                }
            }
        } else {
            NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
            if (networkInfos != null && networkInfos.length > 0) {
                for (NetworkInfo info : networkInfos) {
                    if (info != null && info.isConnected()) {
                        return info;
                    }
                }
            }
        }
        return null;
    }

    public static boolean isNetworkConnected(Context context) {
        return getConnectedNetworkInfo(context) != null;
    }

    @SuppressLint("WrongConstant")
    private static void initConnectivityManager(@NonNull Context context) {
        if (connectivityManager == null) {
            synchronized (PingbackNetworkUtils.class) {
                if (connectivityManager == null) {
                    // Taking the service from the application context keeps the static field from
                    // referencing the caller's context.
                    connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                }
            }
        }
    }

    @Nullable
    private static NetworkInfo getConnectedNetworkInfo(Context context) {
        // A null context means no network.
        if (context == null) {
            return null;
        }
        NetworkInfo info = null;
        try {
            initConnectivityManager(context);
            info = connectivityManager.getActiveNetworkInfo();
            // The active network is accepted even if it is a VPN; only the fallback scan filters
            // VPNs out.
            if (info != null && info.isConnected()) {
                return info;
            }
            info = getAnyConnectedNetworkInfo();
            return info;
        } catch (Exception e) {
            // Failures are logged and fall through to null, so isNetworkConnected returns false.
            PingbackLogger.error("PingbackNetworkUtils", e);
        }
        return null;
    }


}
