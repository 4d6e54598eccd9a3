package com.iqiyi.feeds;

import android.content.Intent;

/**
 * Hands the pay pages' activity results to the pay channel that is waiting for one.
 */
public class PayResultDispatcher {
    private static final PayResultDispatcher INSTANCE = new PayResultDispatcher();
    private PayHelper waiting;

    public static PayResultDispatcher getInstance() {
        return INSTANCE;
    }

    void setWaiting(PayHelper helper) {
        waiting = helper;
    }

    public boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        return waiting != null && waiting.handleActivityResult(requestCode, resultCode, data);
    }

    public boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        return dispatchResult(requestCode, resultCode, data);
    }
}
