/*
 * Deprecated single-callback listener that is told whether the network is available.
 */
package com.iqiyi.feeds;

@Deprecated
public interface NetworkListener {
    void onNetworkAvailable(boolean availble);
}
