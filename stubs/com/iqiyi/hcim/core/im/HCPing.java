// Stand-in for the IM SDK's heartbeat timer (com.iqiyi.hcim.core.im.HCPing): pings through HeartbeatState.
package com.iqiyi.hcim.core.im;

import com.iqiyi.hcim.manager.HeartbeatState;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public enum HCPing {
    INSTANCE;

    private ScheduledExecutorService timer;

    public synchronized void startPingTask() {
        if (timer != null) {
            return;
        }
        timer = Executors.newSingleThreadScheduledExecutor();
        timer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                HeartbeatState.sendPingPacket();
            }
        }, 60, 60, TimeUnit.SECONDS);
    }

    public void sendOnChildThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HeartbeatState.sendPingPacket();
            }
        }, "HCPing-once").start();
    }
}
