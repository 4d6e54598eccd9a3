/*
 * Counts down in whole seconds and shows the remaining time as mm:ss. Each tick reschedules itself
 * every 1000 ms on a Handler bound to the creating thread's looper. formatTime both formats the
 * time and detects the end. Once the counter drops below zero, formatTime clears running, fires
 * the callback with true and returns an empty string, which stops the rescheduling loop.
 * stopCountdown removes every pending tick from that handler.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

public class CountdownTextView extends AppCompatTextView {
    boolean running = false;

    public interface CountdownCallback {
        void onCountdownEnd(boolean end);
    }


    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    Handler handler = new Handler();
    int countdown;

    public void startCountdown(int countdown) {
        // Trace for startCountdown(3): the counter becomes 2, so 00:02 shows at once. Each tick
        // shows the current value and then decrements it, so 00:02 shows again at 1 s, 00:01 at 2
        // s and 00:00 at 3 s. At 4 s the counter is -1, and the callback fires.
        this.countdown = countdown - 1;
        this.running = true;
        String time = formatTime(this.countdown);
        setText(time);
        if (!running) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String time = formatTime(CountdownTextView.this.countdown);
                // An empty string means the countdown has just ended, so the last shown text stays
                // on screen.
                if (!TextUtils.isEmpty(time)) {
                    CountdownTextView.this.setText(time);
                }
                if (running) {
                    if (handler != null) {
                        CountdownTextView.this.countdown--;
                        handler.postDelayed(this, 1000);
                    }
                }
            }
        }, 1000);
    }

    public boolean isRunning() {
        return running;
    }

    public String formatTime(int time) {
        int minute = time / 60;
        int second = time % 60;
        String ret = String.format("%02d:%02d", minute, second);
        // Any negative value counts as the end signal, so a call with a negative time from outside
        // also fires the callback and stops the countdown.
        if (time < 0) {
            if (callback != null) {
                callback.onCountdownEnd(true);
            }
            running = false;
            ret = "";
        }
        return ret;
    }

    public void stopCountdown() {
        this.running = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    CountdownCallback callback;

    public void setCallBack(CountdownCallback callback) {
        this.callback = callback;
    }

}
