/*
 * Each call builds a new mutable list holding one PingbackFrequencyMonitor;
 * CompositePingbackMonitor wraps that list read-only.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

public class PingbackMonitorFactory {

    @NonNull
    public static List<PingbackMonitor> createMonitors() {
        List<PingbackMonitor> monitors = new LinkedList<>();
        monitors.add(new PingbackFrequencyMonitor());
        return monitors;
    }

}
