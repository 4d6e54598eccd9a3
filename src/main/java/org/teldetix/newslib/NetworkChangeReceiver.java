/*
 * Keeps one BroadcastReceiver, registered on the application context for connectivity broadcasts,
 * and passes each status change on to callbacks kept by key. onReceive reduces the active network
 * to a NetworkStatus, drops broadcasts that leave the status as it was, and calls dispatch for
 * each callback outside the lock. Registering, unregistering and the status check all share the
 * instance's lock.
 */
package org.teldetix.newslib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.iqiyi.feeds.NetworkChangeCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One receiver of connectivity broadcasts for the process. Callbacks registered under a key
 * hear each change of the network status (a later registration under the same key replaces
 * the earlier one).
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static NetworkChangeReceiver instance;

    /**
     * Insertion-ordered, so callbacks are called in the order their keys were first registered;
     * replacing a key keeps its place.
     */
    private final Map<String, NetworkChangeCallback> callbacks = new LinkedHashMap<>();
    /**
     * Null until the first broadcast, so the first broadcast always reaches the callbacks.
     */
    private NetworkStatus lastStatus;

    public static synchronized NetworkChangeReceiver getNetworkChangeReceiver(Context context) {
        if (instance == null) {
            instance = new NetworkChangeReceiver();
            context.getApplicationContext().registerReceiver(instance,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return instance;
    }

    /**
     * A repeated key follows LinkedHashMap: the new callback replaces the old one.
     */
    public synchronized void registReceiver(String key, NetworkChangeCallback callback) {
        callbacks.put(key, callback);
    }

    public synchronized void unRegistReceiver(String key) {
        callbacks.remove(key);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkStatus status = statusOf(context);
        NetworkChangeCallback[] targets;
        synchronized (this) {
            if (status == lastStatus) {
                return;
            }
            lastStatus = status;
            // A snapshot, so callbacks may register or unregister during dispatch, and they run
            // without holding the lock.
            targets = callbacks.values().toArray(new NetworkChangeCallback[0]);
        }
        for (NetworkChangeCallback callback : targets) {
            dispatch(callback, status);
        }
    }

    static NetworkStatus statusOf(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkStatus.OFF;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkStatus.WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkStatus.OTHER;
        }
        // Only GPRS, EDGE, CDMA, 1xRTT and iDEN count as 2G, and only LTE as 4G. Any other mobile
        // subtype, unknown included, is reported as 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkStatus.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkStatus.MOBILE_4G;
            default:
                return NetworkStatus.MOBILE_3G;
        }
    }

    static void dispatch(NetworkChangeCallback callback, NetworkStatus status) {
        // Each callback gets onConnectivityChanged first and onNetworkChange last. Example: LTE
        // calls onConnectivityChanged(true), onChangeToMobile4G, onChangeToNotWifi,
        // onChangeToConnected, then onNetworkChange. WIFI gets onChangeToConnected inside the
        // switch and skips the not-wifi step.
        callback.onConnectivityChanged(status != NetworkStatus.OFF);
        switch (status) {
            case OFF:
                callback.onChangeToOff(status);
                break;
            case WIFI:
                callback.onChangeToWifi(status);
                callback.onChangeToConnected(status);
                break;
            case MOBILE_2G:
                callback.onChangeToMobile2G(status);
                break;
            case MOBILE_3G:
                callback.onChangeToMobile3G(status);
                break;
            case MOBILE_4G:
                callback.onChangeToMobile4G(status);
                break;
            default:
                callback.onChangeToOther(status);
                break;
        }
        if (status != NetworkStatus.OFF && status != NetworkStatus.WIFI) {
            callback.onChangeToNotWifi(status);
            callback.onChangeToConnected(status);
        }
        callback.onNetworkChange(status);
    }
}
