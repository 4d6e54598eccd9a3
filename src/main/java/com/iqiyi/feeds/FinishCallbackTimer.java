/*
 * Wraps the platform countdown timer so that finishing is forwarded to one settable listener while
 * ticks do nothing. The listener's onCountdownFinished by default calls its own onFinish, so a
 * host may override either one.
 */
package com.iqiyi.feeds;

import android.os.CountDownTimer;

public class FinishCallbackTimer extends CountDownTimer {

    public FinishCallbackTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    public interface FinishListener{
        /** Hosts implement this or onFinish. */
        default void onCountdownFinished() {
            onFinish();
        }

        default void onFinish() {
        }
    }

    private FinishListener listener;

    public void setFinishListener(FinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        // With no listener set, finishing does nothing.
        if(listener != null) {
            listener.onCountdownFinished();
        }
    }
}
