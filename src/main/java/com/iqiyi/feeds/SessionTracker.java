package com.iqiyi.feeds;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.iqiyi.feeds.app.FeedsAppStateListener;

/**
 * Follows the app session: counts started activities and tells FeedsAppStateListener when the
 * app comes to the foreground (first start) or goes to the background (last stop).
 */
public class SessionTracker implements Application.ActivityLifecycleCallbacks {
    private static final SessionTracker INSTANCE = new SessionTracker();
    private FeedsAppStateListener stateListener;
    private int startedCount;

    public static SessionTracker getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (stateListener != null) {
            return;
        }
        stateListener = new FeedsAppStateListener(context);
        // Called while the application attaches its base context, when getApplicationContext()
        // is still null; the application itself is passed then.
        Application app = context instanceof Application ? (Application) context : (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            stateListener.onAppStateChanged(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            stateListener.onAppStateChanged(false);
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
