/*
 * Runs a 60-second countdown by posting message 1 to itself once a second and passing each
 * remaining count to a weakly held CountdownListener; message 2 stops it early and reports the
 * end.
 */
package com.iqiyi.feeds;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ReceiveSmsHandler extends Handler
{

    private static final int MAX_COUNT_SECOND = 60;

    /**
     * Seconds left; it goes back to 60 when the countdown ends or is stopped.
     */
    private int countdownSeconds = MAX_COUNT_SECOND;

    /**
     * Weak so a pending delayed message does not keep the listener alive.
     */
    private WeakReference<CountdownListener> listenerRef;

    public ReceiveSmsHandler(CountdownListener countdownListener)
    {
        this.listenerRef = new WeakReference<CountdownListener>(countdownListener);
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                // A tick reports the count after decrementing, so the first reports 59 and the
                // sixtieth reports 0; the next tick finds 0 and calls onCountdownFinished.
                if (countdownSeconds > 0)
                {
                    if (listenerRef.get() != null)
                    {
                        try
                        {
                            listenerRef.get().onCountdown(--countdownSeconds);
                        }
                        catch (Exception e)
                        {
                            // An exception from the listener is logged, and the countdown keeps
                            // going.
                            DebugLogger.log("ReceiveSmsHandler", e.getMessage());
                        }
                        // The next tick is posted only while the listener is still reachable;
                        // otherwise the chain stops and the count is not reset.
                        sendEmptyMessageDelayed(1, 1000L);
                    }
                }
                else
                {
                    if (listenerRef.get() != null)
                    {
                        try
                        {
                            listenerRef.get().onCountdownFinished();
                        }
                        catch (Exception e)
                        {
                            DebugLogger.log("ReceiveSmsHandler", e.getMessage());
                        }
                    }
                    this.countdownSeconds = MAX_COUNT_SECOND;
                }
                break;
            // Stops early: resets the count, drops pending ticks and reports the end right away.
            case 2:
                countdownSeconds = 60;
                removeMessages(1);
                if (listenerRef.get() != null)
                {
                    listenerRef.get().onCountdownFinished();
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

    /**
     * Receives the remaining seconds after each tick and one call when the countdown ends or is
     * stopped.
     */
    public static abstract interface CountdownListener
    {
        public abstract void onCountdown(int paramInt);

        public abstract void onCountdownFinished();
    }
}
