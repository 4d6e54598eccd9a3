/*
 * Receiving end of cross-process events: takes the event out of an EventPayload and posts it to a
 * process-wide static EventBus, which ProcessEventBus can replace.
 */
package com.iqiyi.apmq.event;

import com.iqiyi.apmq.event.msg.EventPayload;
import com.iqiyi.feeds.EventBus;

public class EventBusImpl implements EventBusApi {

    private static EventBus eventBus = EventBus.getInstance();

    static void setEventBus(EventBus eventBus) {
        EventBusImpl.eventBus = eventBus;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void post(EventPayload payload) {
        // Payloads or events that are null are dropped silently.
        if (payload != null && payload.event != null) {
            eventBus.post(payload.event);
        }
    }
}
