/*
 * Forwards changes of the current passport user to a single listener. The constructor starts
 * tracking at once: in the mainland region it registers a local broadcast receiver for the
 * user-changed action, and otherwise it binds UserTrackerService and hands it an IPC callback.
 * Both paths end in onUserChanged, which calls the listener with the previous user first. The
 * registered flag stops a second start or a second teardown. unsubscribe chooses its teardown path
 * by checking the region again, so the region must still match the one seen at start.
 */
package com.iqiyi.feeds;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.internal.ipc.IUserTracker;
import com.iqiyi.passportsdk.internal.ipc.IUserTrackerCb;
import com.iqiyi.passportsdk.internal.ipc.UserTrackerService;
import com.iqiyi.passportsdk.model.UserInfo;

public class UserInfoTracker implements UserInfoNotifier.Subscription {
    /**
     * Becomes true as soon as the receiver is registered or the bind is requested, before the
     * service connects, so true does not mean the remote callback is in place yet.
     */
    private boolean registered;
    private UserInfoNotifier.UserInfoListener listener;
    private IUserTracker userTracker;
    /**
     * The same stub instance goes to both startTracking and stopTracking, so the service gets back
     * the exact object it was given.
     */
    private IUserTrackerCb.Stub callback;
    private ServiceConnection serviceConnection;
    private BroadcastReceiver receiver;
    private LocalBroadcastManager localBroadcastManager;

    public UserInfoTracker() {
        registered = false;
        callback = new IUserTrackerCb.Stub() {
            @Override
            public void onCurrentUserChanged(final UserInfo newUser, final UserInfo lastUser) throws RemoteException {
                // Binder callbacks run on a binder thread. Posting to the main looper means the
                // listener runs on the main thread, as it does on the local broadcast path.
                new Handler(Looper.getMainLooper())
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                onUserChanged(newUser, lastUser);
                            }
                        });
            }
        };
        // Tracking starts before any addListener call can happen, so a change that arrives before
        // a listener is set is dropped by the null check in onUserChanged.
        startTracking();
    }

    private void startTracking() {
        if (registered) {
            return;
        }

        if (PassportFacade.isMainlandRegion()) {
            registerLocalReceiver();
        } else {
            bindTrackerService();
        }
        // This is set even if bindService threw and the exception was only logged, so a later
        // unsubscribe still runs the unbind path.
        registered = true;
    }

    private void registerLocalReceiver() {
        receiver = new UserChangedReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(PassportFacade.getAppContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.iqiyi.passportsdk.ACTION_CURRENT_USER_CHANGED");
        localBroadcastManager.registerReceiver(receiver, filter);
    }


    private void bindTrackerService() {
        Intent intent = new Intent(PassportFacade.getAppContext(), UserTrackerService.class);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                userTracker = IUserTracker.Stub.asInterface(service);

                try {
                    userTracker.startTracking(callback);
                } catch (RemoteException e) {
                    PassportLog.log("UserTracker", "iUserTracker.startTracking:%s", e.getMessage());
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                userTracker = null;
                // userTracker is already null at this point, so stopTracking is skipped and only
                // unbindService runs. registered then becomes false, and nothing here binds the
                // service again.
                unsubscribe();
            }
        };
        try {
            PassportFacade.getAppContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            PassportLog.log("UserTracker", "bindService:%s", e.getMessage());
        }
    }

    private void stopRemoteTracking() {
        if (userTracker != null) {
            try {
                userTracker.stopTracking(callback);
            } catch (RemoteException e) {
                PassportLog.log("UserTracker", "iUserTracker.stopTracking:%s", e.getMessage());
            }
        }
        if (serviceConnection != null) {
            PassportFacade.getAppContext().unbindService(serviceConnection);
        }
    }

    @Override
    public void unsubscribe() {
        if (!registered) {
            return;
        }
        if (PassportFacade.isMainlandRegion()) {
            localBroadcastManager.unregisterReceiver(receiver);
        } else {
            stopRemoteTracking();
        }
        registered = false;
    }

    @Override
    public void addListener(UserInfoNotifier.UserInfoListener listener) {
        // Holds only one listener: each call replaces the previous one, and passing null stops
        // delivery.
        this.listener = listener;
    }

    protected void onUserChanged(UserInfo newUser, UserInfo lastUser) {
        if (listener != null) {
            // The listener takes the old user first.
            listener.onUserInfoChanged(lastUser, newUser);
        }
    }


    class UserChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if ("com.iqiyi.passportsdk.ACTION_CURRENT_USER_CHANGED".equals(action)) {

                // A broadcast missing either extra passes null for that user to the listener.
                UserInfo newUser = intent.getParcelableExtra("com.iqiyi.passportsdk.EXTRA_NEW_USER");
                UserInfo lastUser = intent.getParcelableExtra("com.iqiyi.passportsdk.EXTRA_LAST_USER");

                onUserChanged(newUser, lastUser);
            }
        }
    }
}
