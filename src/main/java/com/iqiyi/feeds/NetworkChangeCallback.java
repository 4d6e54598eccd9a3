package com.iqiyi.feeds;

import org.teldetix.newslib.NetworkStatus;

/**
 * Hears the network status changes that NetworkChangeReceiver reports: whether a connection
 * exists, the kind of the new network, and the new status as a whole.
 */
public interface NetworkChangeCallback {
    void onNetworkChange(NetworkStatus status);

    void onConnectivityChanged(boolean connectableState);

    void onChangeToOff(NetworkStatus status);

    void onChangeToWifi(NetworkStatus status);

    void onChangeToConnected(NetworkStatus status);

    void onChangeToMobile2G(NetworkStatus status);

    void onChangeToMobile3G(NetworkStatus status);

    void onChangeToMobile4G(NetworkStatus status);

    void onChangeToNotWifi(NetworkStatus status);

    void onChangeToOther(NetworkStatus status);
}
