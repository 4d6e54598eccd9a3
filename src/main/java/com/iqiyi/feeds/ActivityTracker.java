/*
 * A singleton that hooks into the application's lifecycle callbacks on the first register call and
 * keeps one started-activity counter shared by all listeners; the other lifecycle callbacks do
 * nothing.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts started activities and tells its listeners when the app comes to the foreground (first
 * start) or goes to the background (last stop).
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public interface ForegroundListener {
        void onBackground();

        void onForeground();
    }

    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private final List<ForegroundListener> listeners = new ArrayList<>();
    private boolean registered;
    private int startedCount;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Application application, ForegroundListener listener) {
        // The flag keeps the callbacks from being added twice, which would double every count; a
        // listener passed twice is stored twice and hears each event twice.
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(this);
        }
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old value: a count going from 0 to 1 fires onForeground,
        // and 1 to 2 fires nothing. Listeners are iterated over a copy, so one may register during
        // the loop.
        if (startedCount++ == 0) {
            for (ForegroundListener l : new ArrayList<>(listeners)) {
                l.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The positive check keeps an unmatched stop from pushing the count below zero; only a
        // count going from 1 to 0 fires onBackground.
        if (startedCount > 0 && --startedCount == 0) {
            for (ForegroundListener l : new ArrayList<>(listeners)) {
                l.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
