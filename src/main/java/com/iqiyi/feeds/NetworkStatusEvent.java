/*
 * Carries a NetworkStatus to EventBus subscribers when the network type changes.
 */
package com.iqiyi.feeds;

import org.teldetix.newslib.NetworkStatus;

public class NetworkStatusEvent {
    public NetworkStatus status;

    public NetworkStatusEvent(NetworkStatus status) {
        this.status = status;
    }
}
