package com.iqiyi.news;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

/**
 * The news pages' access to the app's event bus: greenrobot's default bus, the one every other
 * facade of the app posts to.
 */
public class EventBusHelper {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getBus() {
        return EventBus.getDefault();
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    /** Posts the event after the delay, from the main thread. */
    public static void postDelayed(final Object event, long delayMillis) {
        sMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                post(event);
            }
        }, delayMillis);
    }

    /** Drops the sticky event of this type. */
    public static void remove(Class<?> eventType) {
        EventBus.getDefault().removeStickyEvent(eventType);
    }

    /** Registers a subscriber once; a second call for the same subscriber does nothing. */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
