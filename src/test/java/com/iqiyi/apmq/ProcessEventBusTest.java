package com.iqiyi.apmq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.iqiyi.apmq.event.ProcessEventBus;
import com.iqiyi.event.BaseProcessEvent;
import com.iqiyi.feeds.ApmqProxy;
import com.iqiyi.feeds.AppEventBus;
import com.iqiyi.feeds.EventBusUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * An event posted on the process message queue is broadcast, parcelled, to every process of the
 * app and reaches the event bus subscribers there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProcessEventBusTest {

    public static class CoinsChangedEvent extends BaseProcessEvent<String> {
    }

    public static class Subscriber {
        final List<CoinsChangedEvent> received = new ArrayList<>();

        @Subscribe
        public void onCoinsChanged(CoinsChangedEvent event) {
            received.add(event);
        }
    }

    /**
     * The queue's broadcast has data but no action; Android matches it on the receiver's filter,
     * Robolectric only by action, so the test hands it to the matching receivers itself.
     */
    static void deliverAsAndroidDoes(Application app) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent intent = sent.get(sent.size() - 1);
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getIntentFilter().match(app.getContentResolver(), intent, false, "apmq") >= 0) {
                wrapper.getBroadcastReceiver().onReceive(app, intent);
            }
        }
    }

    @Test
    public void postedEventReachesSubscribersThroughTheQueue() {
        Application app = RuntimeEnvironment.getApplication();
        // As the start's SdkInitModule does in every process.
        ApmqProxy.init(app);
        ProcessEventBus.setEventBus(AppEventBus.get());
        Subscriber subscriber = new Subscriber();
        EventBusUtils.register(subscriber);

        CoinsChangedEvent event = new CoinsChangedEvent();
        event.taskId = 7;
        event.data = "120";
        ProcessEventBus.post(event);
        assertTrue(subscriber.received.isEmpty());
        deliverAsAndroidDoes(app);

        shadowOf(Looper.getMainLooper()).idle();
        EventBusUtils.unregister(subscriber);
        assertEquals(1, subscriber.received.size());
        CoinsChangedEvent got = subscriber.received.get(0);
        // A copy rebuilt from the parcel, not the posted object.
        assertTrue(got != event);
        assertEquals(7, got.taskId);
        assertEquals("120", got.data);
    }
}
