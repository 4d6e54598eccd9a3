/*
 * Keeps a process-wide view of connectivity in two static fields: whether a network is connected,
 * and which NetworkStatus type it has. refreshNetworkState reads both from ConnectivityManager.
 * startMonitoring does one such read and then registers a callback that overwrites the fields on
 * changes and posts a NetworkStatusEvent. When disconnected, getStatus asks checkNetworkAsync for
 * a background refresh. That method keeps at most one refresh pending, starts none within 500 ms
 * of the last start, and returns the cached value right away.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.iqiyi.App;

import org.teldetix.newslib.NetworkChangeReceiver;
import org.teldetix.newslib.NetworkStatus;

public class NetworkMonitor {
    protected static NetworkStatus currentStatus = NetworkStatus.OFF;
    /**
     * These start as OFF and connected, so before any refresh isWifi is false and getStatus
     * triggers no check.
     */
    protected static boolean connected = true;

    public static NetworkStatus getStatus() {
        // The stale value is returned now, and the refresh only affects later calls.
        if (!connected) {
            checkNetworkAsync();
        }
        return currentStatus;
    }

    public static boolean isWifi() {
        // Both conditions must hold, because a WIFI status left over from before a disconnect is
        // not cleared.
        return connected
                && currentStatus.ordinal() == NetworkStatus.WIFI.ordinal();
    }

    /**
     * Non-null while a refresh task is queued or running, and guarded by the class lock.
     */
    static TaskHandle<Boolean> pendingCheck;
    /**
     * The elapsed-realtime milliseconds at which the last refresh task started; the initial 0 lets
     * the first check through.
     */
    static long lastCheckTime = 0;

    static boolean refreshNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // When there is no active network or no manager, connected becomes false and
            // currentStatus keeps its last type.
            if (info != null) {
                connected = info.isConnected();
                if (connected) {
                    switch (info.getType()) {
                        case ConnectivityManager.TYPE_WIFI:
                            currentStatus = NetworkStatus.WIFI;
                            break;
                        case ConnectivityManager.TYPE_MOBILE:
                            // Only WIFI, OTHER or OFF is replaced, so a mobile status already set
                            // by a callback is kept.
                            if (currentStatus == NetworkStatus.WIFI
                                    || currentStatus == NetworkStatus.OTHER
                                    || currentStatus == NetworkStatus.OFF) {
                                currentStatus = NetworkStatus.MOBILE_4G;
                            }
                            break;
                        default:
                            // Any other connection type is reported as OTHER.
                            currentStatus = NetworkStatus.OTHER;
                            break;
                    }
                }
            } else {
                connected = false;
            }
        } else {
            connected = false;
        }

        return connected;
    }

    public static synchronized boolean checkNetworkAsync() {
        Long now = SystemClock.elapsedRealtime();
        // For example, a call 300 ms after the last refresh started is ignored, as is any call
        // while a refresh is pending; either way the cached connected value is returned.
        if (pendingCheck == null && now - lastCheckTime > 500) {
            pendingCheck = ThreadPoolHolder.getInstance().runAsync(new ThreadPoolHolder.ResultSupplier<Boolean>() {
                @Override
                public Boolean get() {
                    // Stamped when the task runs, not when it was queued.
                    lastCheckTime = SystemClock.elapsedRealtime();
                    refreshNetworkState();
                    // Cleared under the class lock that checkNetworkAsync holds, so the null check
                    // there and this reset do not interleave.
                    synchronized (NetworkMonitor.class) { pendingCheck = null; }
                    return true;
                }
            }, null);
        }
        return connected;
    }

    public static void startMonitoring() {
        // An initial read fills the fields before any callback arrives.
        refreshNetworkState();
        NetworkChangeReceiver.getNetworkChangeReceiver(App.get()).registReceiver("App", new NetworkChangeCallback() {
            @Override
            public void onNetworkChange(NetworkStatus status) {
                currentStatus = status;
                // Only this callback notifies EventBus subscribers; the narrower callbacks below
                // only update fields.
                EventBus.post(new NetworkStatusEvent(status));
            }

            @Override
            public void onConnectivityChanged(boolean connectableState) {
                connected = connectableState;
            }

            @Override
            public void onChangeToOff(NetworkStatus status) {
                // Only the flag changes, and currentStatus keeps the last type.
                connected = false;
            }

            @Override
            public void onChangeToWifi(NetworkStatus status) {
                currentStatus = status;
                connected = true;
            }

            @Override
            public void onChangeToConnected(NetworkStatus status) {
                currentStatus = status;
                connected = true;
            }

            @Override
            public void onChangeToMobile2G(NetworkStatus status) {
                // The mobile callbacks set the type only and leave connected to the other
                // callbacks.
                currentStatus = status;
            }

            @Override
            public void onChangeToMobile3G(NetworkStatus status) {
                currentStatus = status;
            }

            @Override
            public void onChangeToMobile4G(NetworkStatus status) {
                currentStatus = status;
            }

            @Override
            public void onChangeToNotWifi(NetworkStatus status) {
                currentStatus = status;
            }

            @Override
            public void onChangeToOther(NetworkStatus status) {
                currentStatus = status;
            }
        });
    }

    public static String getWifiBssid() {
        WifiManager wifi = (WifiManager) App.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String result = null;
        if (wifi != null) {
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            if (wifiInfo != null) {
                result = wifiInfo.getBSSID();
            }
        }
        // A missing service, connection info or BSSID gives an empty string instead of null.
        if (result == null) {
            return "";
        }

        return result;
    }

}
