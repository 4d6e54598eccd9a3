/*
 * Drives ReceiveSmsHandler on the main looper with a Ticks listener that records each second it is
 * given and counts finishes. Message 1 starts the countdown and message 2 cancels it. idleFor
 * advances simulated time, so tick counts can be checked without waiting.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** After an SMS code is sent, resending waits out a 60 s countdown, which a cancel ends early. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmsCodeCountdownTest {

    /**
     * Keeps second values in arrival order; finished counts onCountdownFinished calls, so a second
     * finish would show as 2.
     */
    static class Ticks implements ReceiveSmsHandler.CountdownListener {
        final List<Integer> seconds = new ArrayList<>();
        int finished;

        @Override
        public void onCountdown(int second) {
            seconds.add(second);
        }

        @Override
        public void onCountdownFinished() {
            finished++;
        }
    }

    @Test
    public void countsDownOncePerSecondThenFinishes() {
        Ticks ticks = new Ticks();
        ReceiveSmsHandler handler = new ReceiveSmsHandler(ticks);

        handler.sendEmptyMessage(1);
        // After 30 simulated seconds the last tick is 29, and the countdown has not finished.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(29), ticks.seconds.get(ticks.seconds.size() - 1));
        assertEquals(0, ticks.finished);

        shadowOf(Looper.getMainLooper()).idleFor(40, TimeUnit.SECONDS);
        // By 70 seconds all 60 ticks have arrived, ending with 0 at index 59, and the finish fired
        // exactly once.
        assertEquals(60, ticks.seconds.size());
        assertEquals(Integer.valueOf(0), ticks.seconds.get(59));
        assertEquals(1, ticks.finished);
    }

    @Test
    public void cancelStopsTheTicksAndRestartsFromSixty() {
        Ticks ticks = new Ticks();
        ReceiveSmsHandler handler = new ReceiveSmsHandler(ticks);
        handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        // A cancel after about five seconds counts as a finish. No ticks follow in the next ten
        // seconds, so at most six were recorded.
        handler.sendEmptyMessage(2);
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        int ticksBeforeRestart = ticks.seconds.size();
        assertEquals(1, ticks.finished);

        // Restarting counts from the full 60 again, so the first new tick is 59.
        handler.sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ticksBeforeRestart <= 6);
        assertEquals(Integer.valueOf(59), ticks.seconds.get(ticks.seconds.size() - 1));
    }
}
