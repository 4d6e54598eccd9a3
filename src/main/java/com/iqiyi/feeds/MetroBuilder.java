/*
 * Every build forces subscriber-exception throwing, no-subscriber logging and subscriptionRequired
 * off, overriding earlier setter calls, before creating the MeasuringPoster.
 */
package com.iqiyi.feeds;

public class MetroBuilder extends BusBuilder {
    private boolean debugEnabled;

    MetroBuilder() {
    }

    public MeasuringPoster build() {
        if (ModuleDebugLog.isDebug()) {
            debugEnabled = true;
        }

        throwSubscriberException = false;
        logNoSubscriberMessages = false;
        subscriptionRequired = false;
        return new MeasuringPoster(this);
    }
}
