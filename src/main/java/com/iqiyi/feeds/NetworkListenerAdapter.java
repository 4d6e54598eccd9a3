/*
 * Deprecated base class that implements every callback, including onNetworkAvailable, as an empty
 * method, so subclasses override only the NetworkStatus events they need.
 */
package com.iqiyi.feeds;

import org.teldetix.newslib.NetworkStatus;

@Deprecated
public abstract class NetworkListenerAdapter implements NetworkListener {
    /**
     * Public mutable flag that starts as false; nothing in this class reads or writes it.
     */
    public boolean available = false;

    public void onStatusUpdate(NetworkStatus status) {
    }

    public void onMobileConnected(NetworkStatus status) {
    }

    public void onWifiConnected(NetworkStatus status) {
    }

    public void onMobileDisconnected(NetworkStatus status) {
    }

    public void onWifiDisconnected(NetworkStatus status) {
    }

    public void onNetworkNone(NetworkStatus status) {
    }

    public void onNetworkSwitched(NetworkStatus status) {
    }

    public void onNetworkMoved(NetworkStatus status) {
    }

    public void onNetworkChanged(NetworkStatus status) {
    }

    @Override
    public void onNetworkAvailable(boolean available) {
    }
}
