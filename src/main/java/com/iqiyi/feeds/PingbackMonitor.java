/*
 * Receives pingback events in which the pingback may be null. getName identifies the monitor, for
 * example in the error report keys built by CompositePingbackMonitor.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;

import org.velreren.android.pingback.PbTrigger;
import org.velreren.android.pingback.Pingback;

public interface PingbackMonitor {

    void onPingback(@Nullable Pingback pingback);

    /**
     * Callback of pingback triggers
     */
    void onPingbackTriggered(@Nullable Pingback pingback, PbTrigger trigger);

    String getName();

}
