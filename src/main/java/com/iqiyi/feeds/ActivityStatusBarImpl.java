package com.iqiyi.feeds;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * Status bar styling on Android 6 and later, where the platform draws dark icons itself; keeps the
 * activity whose window it styles.
 */
class ActivityStatusBarImpl extends StatusBarBase {
    final Activity activity;

    public ActivityStatusBarImpl(Activity activity, @NonNull StatusBarHost host) {
        super(host);
        this.activity = activity;
    }
}
