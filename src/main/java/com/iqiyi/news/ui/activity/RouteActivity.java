/*
 * Acts as a relay. Every create or new intent forwards the current intent and its data to
 * MainActivity and finishes this activity straight away. As a RouteInterceptor it never intercepts
 * and ignores route events.
 */
package com.iqiyi.news.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.v7.app.AppCompatActivity;

import com.iqiyi.news.ActivityRouter;
import com.iqiyi.feeds.MainActivity;
import com.iqiyi.news.RouteEvent;
import com.iqiyi.news.RouteInterceptor;

import log.Log;

/**
 * Pass-through page: forwards its intent and data to the main page, then finishes at once.
 */
@Keep
public class RouteActivity extends AppCompatActivity implements RouteInterceptor {

    @Override
    public boolean shouldIntercept() {
        return false;
    }

    @Override
    public void handleEvent(RouteEvent event) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("RouteActivity", "onCreate " + getIntent());
        transfer();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        transfer();
    }

    void transfer() {
        // The extra's key and value each come from a separate elapsedRealtime read, so they can
        // differ slightly, for example key "52000" with value 52001. CLEAR_TOP with NEW_TASK
        // closes the activities above an existing MainActivity in its task instead of stacking a
        // new one on top.
        ActivityRouter.with(this).intent(getIntent())
                .target(MainActivity.class)
                .extra(SystemClock.elapsedRealtime() + "", Long.valueOf(SystemClock.elapsedRealtime()))
                .data(getIntent().getData())
                .flag(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .flag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start();
        // Finishing right after start keeps this pass-through page out of the back stack.
        finish();
    }

}
