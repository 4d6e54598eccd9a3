/*
 * Keeps the application context and a main-looper handler set by init, and queues runnables on
 * that handler, either right away or after a delay.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Handler;

public class MainThreadRunner {

    public static Context appContext;
    /**
     * Volatile so that a handler set by init on one thread is seen by posts from other threads.
     */
    public static volatile Handler mainHandler;

    /**
     * Must run before any post. Until then, runOnMain and runOnMainDelayed drop the runnable
     * without notice.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        mainHandler = new Handler(appContext.getMainLooper());
    }


    public static void runOnMain(Runnable runnable) {
        runOnMainDelayed(runnable, 0);
    }

    public static void runOnMainDelayed(Runnable runnable, long delayMillis) {
        if (mainHandler != null) {
            // A zero delay goes through post; any other value goes to postDelayed.
            if (delayMillis == 0) {
                mainHandler.post(runnable);
            } else {
                mainHandler.postDelayed(runnable, delayMillis);
            }
        }
    }

}
