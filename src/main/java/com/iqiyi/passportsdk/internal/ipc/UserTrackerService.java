/*
 * Bridges in-process user changes to other processes. onCreate subscribes to the local broadcast,
 * clients register IUserTrackerCb binders through the IUserTracker binder returned by onBind, and
 * each broadcast is fanned out to every registered callback; onDestroy unsubscribes and kills the
 * list.
 */
package com.iqiyi.passportsdk.internal.ipc;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.model.UserInfo;

/**
 * Hands the passport's user changes (its local "current user changed" broadcast) to callbacks in
 * other processes, which cannot hear local broadcasts.
 */
public class UserTrackerService extends Service {
    public static final String ACTION_CURRENT_USER_CHANGED = "com.iqiyi.passportsdk.ACTION_CURRENT_USER_CHANGED";
    public static final String EXTRA_NEW_USER = "com.iqiyi.passportsdk.EXTRA_NEW_USER";
    public static final String EXTRA_LAST_USER = "com.iqiyi.passportsdk.EXTRA_LAST_USER";

    /**
     * RemoteCallbackList keys callbacks by their binder, so stopTracking removes one even though
     * each transaction wraps the binder in a fresh Proxy, and it drops callbacks whose process
     * dies.
     */
    private final RemoteCallbackList<IUserTrackerCb> callbacks = new RemoteCallbackList<>();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UserInfo newUser = intent.getParcelableExtra(EXTRA_NEW_USER);
            UserInfo lastUser = intent.getParcelableExtra(EXTRA_LAST_USER);
            // beginBroadcast takes a snapshot and must be matched by finishBroadcast before the
            // next broadcast; each callback is a blocking binder call, so a slow client delays the
            // rest.
            int count = callbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    callbacks.getBroadcastItem(i).onCurrentUserChanged(newUser, lastUser);
                } catch (RemoteException ignored) {
                    // A dead callback is dropped by the list itself.
                }
            }
            callbacks.finishBroadcast();
        }
    };

    private final IUserTracker.Stub binder = new IUserTracker.Stub() {
        @Override
        public void startTracking(IUserTrackerCb callback) {
            callbacks.register(callback);
        }

        @Override
        public void stopTracking(IUserTrackerCb callback) {
            callbacks.unregister(callback);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(ACTION_CURRENT_USER_CHANGED));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // After kill the list holds no callbacks and refuses any further register.
        callbacks.kill();
        super.onDestroy();
    }
}
