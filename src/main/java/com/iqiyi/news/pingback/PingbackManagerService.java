/*
 * A bound Service that exposes pingback sending and app-state monitoring to clients through an
 * IPingbackManager binder. onCreate builds the AppStateManager and a PingbackSender, and each
 * binder method delegates to one of these two objects. Binder calls therefore depend on onCreate
 * having run, which the Android lifecycle does before onBind.
 */
package com.iqiyi.news.pingback;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.iqiyi.news.AppStateManager;
import com.iqiyi.news.IPingbackManager;
import com.iqiyi.news.PingbackSender;
import com.iqiyi.news.PingbackConfig;
import com.iqiyi.news.PingbackHttpClient;
import com.quanera.pingback.PingBackData;

import log.Log;

public class PingbackManagerService extends Service {

    final String TAG = PingbackManagerService.class.getSimpleName();
    AppStateManager appStateManager;
    PingbackSender pingbackSender;

    @Override
    public IBinder onBind(Intent intent) {
        // Each onBind creates a new Stub, but every stub shares this service's single sender and
        // state manager.
        return new IPingbackManager.Stub() {

            @Override
            public void flush() throws RemoteException {
                pingbackSender.flush();
            }

            @Override
            public void send(PingBackData obj) throws RemoteException {
                // Times only the send call and logs the elapsed milliseconds.
                long l = System.currentTimeMillis();
                pingbackSender.send(obj);
                Log.d(TAG, "send cost time " + (System.currentTimeMillis() - l));
            }

            @Override
            public void startAppStateMonitor() throws RemoteException {
                appStateManager.start();
            }

            @Override
            public void stopAppStateMonitor() throws RemoteException {
                appStateManager.stop();
            }

            @Override
            public void registerAppStateListener(AppStateChangeListener listener) throws RemoteException {
                appStateManager.addListener(listener);
            }

            @Override
            public void unregisterAppStateListener(final AppStateChangeListener listener) throws RemoteException {
                appStateManager.removeListener(listener);
            }
        };
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appStateManager = new AppStateManager(this);
        // HTTP client debug mode is turned off before the sender is created.
        PingbackHttpClient.setDebugMode(false);
        pingbackSender = PingbackSender.create(new PingbackConfig(), 1);
    }
}
