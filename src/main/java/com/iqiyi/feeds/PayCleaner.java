package com.iqiyi.feeds;

/**
 * Drops what a closed pay screen leaves behind: the purchase still waiting for a channel's
 * answer and a pending delayed step.
 */
public class PayCleaner {

    public static void release() {
        PayResultDispatcher.getInstance().setWaiting(null);
        DelayTimer.cancel();
    }
}
