package com.iqiyi.feeds;

/**
 * Static access to the app's event bus (see EventBus).
 */
public class EventBusUtils {
    public static EventBus getEventBus() {
        return EventBus.getInstance();
    }

    public static void post(Object event) {
        EventBus.post(event);
    }

    public static void register(Object subscriber) {
        EventBus.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.unregister(subscriber);
    }
}
