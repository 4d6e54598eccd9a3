/*
 * Calls onTick at a fixed interval on the thread whose looper this handler uses, for as long as
 * running is true. setRunning(true) posts one delayed message with what 1000. Each handled
 * message, if still running, calls onTick and posts the next one, and setRunning(false) removes
 * the pending one.
 */
package com.iqiyi.feeds;

import android.os.Handler;
import android.os.Message;

public abstract class PeriodicHandler extends Handler {
    boolean running = false;
    long delayMillis = 0;
    /**
     * The field initializer runs before the constructor body, so this first message exists before
     * delayMillis is set.
     */
    Message pendingMessage = createMessage();

    public abstract void onTick();

    public PeriodicHandler(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setRunning(boolean running) {
        this.running = running;
        if (running) {
            scheduleNext();
        } else {
            try {
                // Removes any queued tick, so no onTick follows a stop unless running is set
                // again.
                this.removeMessages(1000);
            } catch (Exception e) {
            }
        }
    }

    void scheduleNext() {
        try {
            // Clearing first leaves at most one tick queued, even when setRunning(true) is called
            // repeatedly.
            this.removeMessages(1000);
        } catch (Exception e) {
        }
        pendingMessage = createMessage();
        // The delay is read at each scheduling, so setDelayMillis applies from the next tick on.
        super.sendMessageDelayed(pendingMessage, delayMillis);
    }

    public Message createMessage() {
        Message newM = new Message();
        newM.what = 1000;     //init type
        return newM;
    }

    @Override
    public void handleMessage(Message msg) {
        msg.what = 1000;
        // onTick runs before the next tick is queued, so a slow onTick stretches each period by
        // its own length.
        if (running) {
            onTick();
            scheduleNext();
        }
        super.handleMessage(msg);
    }

}
