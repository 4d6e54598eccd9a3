/*
 * Holds one Activity reference, which is null until set; setActivity returns the holder so calls
 * can be chained.
 */
package com.iqiyi.feeds;

import android.app.Activity;

/**
 * Holder class to wrap Activity references.
 */
public class ActivityHolder {
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public ActivityHolder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }
}
