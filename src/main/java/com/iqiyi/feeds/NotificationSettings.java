package com.iqiyi.feeds;

/**
 * App-wide state that the UI consults: whether the app is in the foreground (kept by the pingback
 * service's state tracker) and whether the mobile-network toast is on.
 */
public class NotificationSettings {
    private static final NotificationSettings instance = new NotificationSettings();

    public volatile boolean appForeground;
    private boolean mobileToastEnabled = true;

    public static NotificationSettings getInstance() {
        return instance;
    }

    /** Whether the app is in the foreground. */
    public boolean isEnabled() {
        return appForeground;
    }

    public boolean isMobileToastEnabled() {
        return mobileToastEnabled;
    }

    /** A change of these settings. */
    public static class Event {
    }

    public interface Listener {
        boolean isEventEnabled();

        void onEvent(Event event);
    }
}
