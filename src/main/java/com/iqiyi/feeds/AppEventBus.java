package com.iqiyi.feeds;

/**
 * The event bus of this process, as the start modules and the message queue use it.
 */
public class AppEventBus {

    public static EventBus get() {
        return EventBus.getInstance();
    }

    public static void register(Object subscriber) {
        EventBus.register(subscriber);
    }
}
