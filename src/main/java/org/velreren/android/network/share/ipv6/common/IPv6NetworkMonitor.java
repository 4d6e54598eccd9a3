/*
 * Keeps one process-wide cached network status and reports whether it is 4G mobile. The cache is
 * refreshed from two sources: connectivity-change broadcasts that the receiver registers for once,
 * in getInstance, and a re-query inside isLTENetwork when more than 30 seconds have passed since
 * the last timed check. The status and timestamp fields are volatile, and the timed refresh
 * commits under a lock, so readers on any thread see the latest value.
 */
package org.velreren.android.network.share.ipv6.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.iqiyi.feeds.Ipv6Log;
import com.iqiyi.feeds.NetworkStatusUtils;

import org.teldetix.newslib.NetworkStatus;

public class IPv6NetworkMonitor extends BroadcastReceiver {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed object.
     */
    private static volatile IPv6NetworkMonitor instance;
    private volatile NetworkStatus networkStatus;
    private volatile long lastStatusCheckTime = 0;
    /**
     * Stores the application context rather than the caller's context, because the singleton
     * outlives any single component.
     */
    private Context context;

    private IPv6NetworkMonitor(Context context) {
        this.context = context.getApplicationContext();
        networkStatus = NetworkStatusUtils.getNetworkStatus(context);
        lastStatusCheckTime = SystemClock.elapsedRealtime();
    }

    private void registerReceiver(Context context) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(this, filter);
        } catch (Exception e) {
        }
    }

    public static IPv6NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (IPv6NetworkMonitor.class) {
                if (instance == null) {
                    instance = new IPv6NetworkMonitor(context);
                    // Runs once, inside the lock. registerReceiver swallows any exception, so the
                    // instance can exist without ever receiving broadcasts.
                    instance.registerReceiver(instance.context);
                }
            }
        }
        return instance;
    }

    public boolean isLTENetwork() {
        // Holds the time at entry, not a deadline. If the last timed check was at 10,000 ms and
        // this call comes at 45,000 ms, the 35,000 ms gap exceeds 30,000 and triggers a re-query.
        long cacheDeadline = SystemClock.elapsedRealtime();
        // Re-query the network status at most every 30 seconds
        if (cacheDeadline - lastStatusCheckTime > 30 * 1000) {
            NetworkStatus tmpNetworkStatus = NetworkStatusUtils.getNetworkStatus(context);
            Ipv6Log.log("IPv6NetworkMonitor","actively getNetworkStatus = " + tmpNetworkStatus);
            synchronized (this) {
                // Rechecks under the lock so that only one of several racing callers commits its
                // result and advances the timestamp.
                if (cacheDeadline - lastStatusCheckTime > 30 * 1000) {
                    networkStatus = tmpNetworkStatus;
                    lastStatusCheckTime = cacheDeadline;
                }
            }
        }
        if (Ipv6Log.enabled) {
            long now = SystemClock.elapsedRealtime();
            Ipv6Log.log("IPv6NetworkMonitor","networkStatus = " + networkStatus + ", isLTENetwork cost " + (now - cacheDeadline) + " ms.");
        }
        // Every status other than MOBILE_4G, including a null one, gives false.
        return networkStatus == NetworkStatus.MOBILE_4G;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            // Updates the status but not lastStatusCheckTime, so the timed re-query keeps its own
            // 30-second schedule.
            networkStatus = NetworkStatusUtils.getNetworkStatus(context);
            Ipv6Log.log("IPv6NetworkMonitor","receive CONNECTIVITY_ACTION intent, network status = " + networkStatus);
        }
    }

    public void unRegister() {
        // The singleton field stays set after this, so a later getInstance returns this object
        // without registering it again.
        if (context != null && instance != null) {
            try {
                context.unregisterReceiver(this);
            } catch (Exception e) {
            }
        }
    }
}
