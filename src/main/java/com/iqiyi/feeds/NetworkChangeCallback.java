package com.iqiyi.feeds;

import org.teldetix.newslib.NetworkStatus;

/**
 * Told of each network change that NetworkChangeReceiver sees: connectivity first, then the kind
 * of network, then the change itself.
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
