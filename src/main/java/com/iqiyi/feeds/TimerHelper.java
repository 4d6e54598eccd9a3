package com.iqiyi.feeds;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One repeating timer for the VIP tip labels: after the delay, every period it sends the handler
 * a message with the given what; a new start replaces the running timer.
 */
public class TimerHelper {
    private static Timer timer;

    public static synchronized void startTimer(long delay, long period, final int what, final Handler handler) {
        cancelTimer();
        timer = new Timer("pay-tip-timer", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(what);
            }
        }, delay, period);
    }

    public static synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
