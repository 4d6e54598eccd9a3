package com.iqiyi.news;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * One shared background thread for the short-video screens' slow work (joining segments).
 */
public class BackgroundLooper {
    static HandlerThread thread;

    public static synchronized Looper getLooper() {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("ugc-background");
            thread.start();
        }
        return thread.getLooper();
    }
}
