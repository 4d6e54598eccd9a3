package com.iqiyi.feeds;

import android.util.Log;

import org.greenrobot.eventbus.EventBusException;

/**
 * The app's event bus. Every facade of the app (EventBusUtils, EventBusHelper, EventBus) posts to
 * and registers on greenrobot's default bus, so that a subscriber gets the events whichever facade
 * posted them.
 */
public class EventBus {
    private static final EventBus instance = new EventBus();

    public static EventBus getInstance() {
        return instance;
    }

    public static EventBus getEventBus() {
        return instance;
    }

    static org.greenrobot.eventbus.EventBus bus() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    public static void post(Object event) {
        bus().post(event);
    }

    /**
     * Registers a subscriber once; a second call for the same subscriber does nothing, and so does
     * a subscriber whose class has no @Subscribe method (base classes register every instance).
     */
    public static void register(Object subscriber) {
        if (!bus().isRegistered(subscriber)) {
            try {
                bus().register(subscriber);
            } catch (EventBusException noSubscriberMethods) {
                Log.w("EventBus", noSubscriberMethods.getMessage());
            }
        }
    }

    public static void unregister(Object subscriber) {
        if (bus().isRegistered(subscriber)) {
            bus().unregister(subscriber);
        }
    }

    public void postEvent(Object event) {
        post(event);
    }

    public boolean removeStickyEvent(Object event) {
        return bus().removeStickyEvent(event);
    }
}
