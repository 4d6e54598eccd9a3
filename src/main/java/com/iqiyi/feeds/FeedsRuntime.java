package com.iqiyi.feeds;

/**
 * Host state the feed pages read: the listener that answers for an activity's playback, full
 * screen, page name and visibility (see ActivityStateHelper).
 */
public class FeedsRuntime {
    private static final FeedsRuntime INSTANCE = new FeedsRuntime();
    public ActivityStateListener activityStateListener;

    public static FeedsRuntime getInstance() {
        return INSTANCE;
    }

    public void init() {
        activityStateListener = null;
    }

    public void setRouteListener(ActivityStateListener listener) {
        activityStateListener = listener;
    }
}
