package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Events posted on the app's bus (EventBusUtils) from a worker thread reach each @Subscribe
 * method on the thread its ThreadMode names: MAIN on the main thread, POSTING on the poster's,
 * BACKGROUND and ASYNC on the bus's own threads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventThreadModeTest {
    public static class Ping {
    }

    public static class Subscriber {
        final Map<String, Thread> threads = new ConcurrentHashMap<>();
        final CountDownLatch offMain = new CountDownLatch(3);

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMain(Ping ping) {
            threads.put("main", Thread.currentThread());
        }

        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onPosting(Ping ping) {
            threads.put("posting", Thread.currentThread());
            offMain.countDown();
        }

        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onBackground(Ping ping) {
            threads.put("background", Thread.currentThread());
            offMain.countDown();
        }

        @Subscribe(threadMode = ThreadMode.ASYNC)
        public void onAsync(Ping ping) {
            threads.put("async", Thread.currentThread());
            offMain.countDown();
        }
    }

    private final Subscriber subscriber = new Subscriber();

    @After
    public void tearDown() {
        EventBusUtils.unregister(subscriber);
    }

    @Test
    public void eachSubscriberRunsOnTheThreadOfItsMode() throws Exception {
        // A new process's bus (an earlier test may leave the main poster waiting on its looper).
        LocalApiServer.freshEventBus();
        EventBusUtils.register(subscriber);
        Thread worker = new Thread(() -> EventBusUtils.post(new Ping()), "worker");
        worker.start();
        worker.join();
        assertTrue(subscriber.offMain.await(5, TimeUnit.SECONDS));
        assertEquals(null, subscriber.threads.get("main"));
        ShadowLooper.idleMainLooper();

        Thread main = Looper.getMainLooper().getThread();
        assertEquals(main, subscriber.threads.get("main"));
        assertEquals(worker, subscriber.threads.get("posting"));
        // BACKGROUND is delivered on the posting thread when that is not the main thread.
        assertEquals(worker, subscriber.threads.get("background"));
        assertNotEquals(main, subscriber.threads.get("async"));
        assertNotEquals(worker, subscriber.threads.get("async"));
    }
}
