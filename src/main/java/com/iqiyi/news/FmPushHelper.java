package com.iqiyi.news;

/**
 * The older push handler's side of Flyme push, which has no push app code in the live pipeline
 * (MessageHandlerRegistry): its messages are dropped.
 */
public class FmPushHelper extends BasePushHelper {
    public FmPushHelper() {
        super("flyme");
    }
}
