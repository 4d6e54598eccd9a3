/*
 * Checks JobManager from outside. runAsync must run its job on a thread other than the test's. A
 * job given to runDelayed with 300 ms must not start before that time has passed, while a tagged
 * job queued after it also completes.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's background jobs: JobManager runs them on its consumer threads, delayed ones not early. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JobManagerTest {

    @Test
    public void runAsyncRunsOnAConsumerThread() throws Exception {
        // The latch lets the test thread wait for the job; the one-element array carries the job's
        // thread out of the anonymous class.
        final CountDownLatch done = new CountDownLatch(1);
        final Thread[] ranOn = new Thread[1];
        JobManager.runAsync(new Runnable() {
            @Override
            public void run() {
                ranOn[0] = Thread.currentThread();
                done.countDown();
            }
        });
        // await returns false after 5 s if the job never ran, and the assertion then fails.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), ranOn[0]);
    }

    @Test
    public void delayedJobWaitsItsDelayWhileOthersRun() throws Exception {
        final CountDownLatch delayedDone = new CountDownLatch(1);
        final CountDownLatch otherDone = new CountDownLatch(1);
        final long[] delayedAt = new long[1];
        // The start time is taken before scheduling, so the measured gap includes any queueing
        // delay.
        long start = System.nanoTime();
        JobManager.runDelayed(new Runnable() {
            @Override
            public void run() {
                delayedAt[0] = System.nanoTime();
                delayedDone.countDown();
            }
        }, 300, "delayed");
        JobManager.runTagged(new Runnable() {
            @Override
            public void run() {
                otherDone.countDown();
            }
        }, "other");
        // Each latch only has to reach zero within its own 5 s wait; the order in which the two
        // jobs finished is not checked.
        assertTrue(otherDone.await(5, TimeUnit.SECONDS));
        assertTrue(delayedDone.await(5, TimeUnit.SECONDS));
        // 300 ms is 300,000,000 ns, the lower bound on the time from start to the delayed job's
        // run.
        assertTrue(delayedAt[0] - start >= TimeUnit.MILLISECONDS.toNanos(300));
    }
}
