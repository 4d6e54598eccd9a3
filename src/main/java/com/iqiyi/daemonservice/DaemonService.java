package com.iqiyi.daemonservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Companion service of the push keep-alive: runs in its own process so that the IM push service
 * is started again when one of the two is killed.
 */
public class DaemonService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
