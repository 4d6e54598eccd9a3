/*
 * Registers one broadcast receiver for screen-off, screen-on and user-present, and passes each
 * broadcast to every listener. init must run once before any events arrive. Listeners added before
 * or after init get the events that come after it. The keyguard and power states are read when
 * each broadcast arrives, and the listener is told them.
 */
package com.iqiyi.feeds;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the screen goes off or on and when the user unlocks the device.
 */
public class AppStateManager {
    private static final AppStateManager INSTANCE = new AppStateManager();
    /**
     * Listeners are read while a broadcast is delivered and may be added at the same time; a
     * copy-on-write list lets delivery go over a snapshot without locking.
     */
    private final CopyOnWriteArrayList<StateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * With the synchronized init, keeps the receiver to one registration per process, however
     * often init is called.
     */
    private boolean registered;

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (registered) {
            return;
        }
        registered = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered on the application context, so it outlives the component that called init.
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                String action = intent.getAction();
                // Services are looked up for each broadcast; when one is missing, the screen
                // counts as unlocked or on.
                KeyguardManager keyguard = (KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
                PowerManager power = (PowerManager) c.getSystemService(Context.POWER_SERVICE);
                for (StateListener listener : listeners) {
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        listener.onScreenOff();
                    } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                        listener.onScreenOn(keyguard == null || !keyguard.isKeyguardLocked());
                    } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                        listener.onUserPresent(power == null || power.isInteractive());
                    }
                }
            }
        }, filter);
    }

    public void addListener(StateListener listener) {
        // Adding the same listener twice keeps one entry, so it gets each event once.
        listeners.addIfAbsent(listener);
    }

    public interface StateListener {
        void onScreenOff();

        /** unlocked: the screen came on without a lock screen. */
        void onScreenOn(boolean unlocked);

        /** screenOn: the screen is on as the user unlocks. */
        void onUserPresent(boolean screenOn);
    }
}
