/*
 * A single monitor that passes each pingback event on to every monitor in a list.
 * PingbackMonitorFactory builds that list once, when this class loads. Monitors are called in list
 * order, each inside its own try block, so a failing monitor does not stop the later ones outside
 * debug mode. Failures go to reportError.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import org.velreren.android.pingback.PbTrigger;
import org.velreren.android.pingback.Pingback;

public class CompositePingbackMonitor implements PingbackMonitor {

    private static volatile CompositePingbackMonitor instance;
    /**
     * The list is a read-only view, so the set of monitors cannot change through this class.
     */
    private static final List<PingbackMonitor> monitors;

    static {
        monitors = Collections.unmodifiableList(PingbackMonitorFactory.createMonitors());
    }

    public static CompositePingbackMonitor getInstance() {
        if (instance == null) {
            synchronized (CompositePingbackMonitor.class) {
                if (instance == null) {
                    instance = new CompositePingbackMonitor();
                }
            }
        }

        return instance;
    }

    /**
     * In debug mode the exception is rethrown wrapped, which also ends the current loop over
     * monitors. Otherwise it is logged and reported under a key made from a fixed prefix plus
     * monitor.getName().
     */
    private void reportError(PingbackMonitor monitor, Exception e) {
        if (PingbackLogger.isDebugEnabled()) {
            throw new RuntimeException(e);
        }

        PingbackLogger.error("PingbackManager.PingbackMonitor", e);
        PingbackLogDispatcher.report(
                "PM_Monitor_exception_" + monitor.getName(),
                "", e, true);
    }

    @Override
    public void onPingback(@Nullable Pingback pingback) {
        for (PingbackMonitor monitor : monitors) {
            try {
                monitor.onPingback(pingback);
            } catch (Exception e) {
                reportError(monitor, e);
            }
        }
    }

    @Override
    public void onPingbackTriggered(@Nullable Pingback pingback, PbTrigger trigger) {
        for (PingbackMonitor monitor : monitors) {
            try {
                monitor.onPingbackTriggered(pingback, trigger);
            } catch (Exception e) {
                reportError(monitor, e);
            }
        }
    }

    @Override
    public String getName() {
        return "MainPingbackMonitor";
    }
}
