/*
 * Defers app-wide initialization on newer devices. onCreate schedules a task on the main looper
 * that runs AppInitializer two seconds later, and retries with the application context if the
 * base-context attempt throws. onTerminate cancels the pending task.
 */
package com.iqiyi.feeds.compkg;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.iqiyi.feeds.AppInitializer;
import com.iqiyi.feeds.LevelLogger;

public class CompkgApp extends Application {

    final String TAG = CompkgApp.class.getSimpleName();


    void initShumei() {
    }

    Handler handler;
    Runnable initTask;

    @Override
    public void onCreate() {
        super.onCreate();

        // Devices at or below KitKat skip logging and deferred initialization, which leaves
        // handler null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            LevelLogger.logObject(TAG, "CompkgApp start..");
            handler = new Handler(Looper.getMainLooper());
            // Deferred initialization; falls back to the application context if the base context fails
            initTask = new Runnable() {
                @Override
                public void run() {
                    try {
                        AppInitializer.getInstance().init(getBaseContext());
                    } catch (Throwable e) {
                        e.printStackTrace();

                        try {
                            AppInitializer.getInstance().init(getApplicationContext());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            };
            // Runs on the main thread 2000 ms after onCreate, so startup returns before
            // initialization begins.
            handler.postDelayed(initTask, 2000L);
        }
        initShumei();
    }



    @Override
    public void onTerminate() {
        super.onTerminate();
        // handler stays null when the SDK check failed, so there is nothing to cancel.
        if (handler != null) {
            handler.removeCallbacks(initTask);
        }
    }
}
