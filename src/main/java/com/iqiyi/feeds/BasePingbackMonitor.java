/*
 * Gives both monitor callbacks empty bodies, so subclasses override only the events they need;
 * getName is still left to each subclass.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;

import org.velreren.android.pingback.PbTrigger;
import org.velreren.android.pingback.Pingback;

abstract class BasePingbackMonitor implements PingbackMonitor {
    @Override
    public void onPingback(@Nullable Pingback pingback) {
    }

    @Override
    public void onPingbackTriggered(@Nullable Pingback pingback, PbTrigger pbTrigger) {
    }
}
