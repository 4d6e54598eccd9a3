package com.iqiyi.feeds;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Closes a screen a moment later, so its last page's exit can finish first. */
public class ActivityFinisher {

    public static void finishDelayed(final Activity activity, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }, delayMillis);
    }
}
