package com.iqiyi.apmq.event;

import com.iqiyi.apmq.event.msg.EventPayload;
import com.iqiyi.feeds.ProxyTarget;

@ProxyTarget(targetClass = EventBusImpl.class)
interface EventBusApi {

    /**
     * send event to wanted processes
     *
     * @param payload event payload. See {@link com.iqiyi.apmq.event.msg.EventPayload} for details.
     */
    void post(EventPayload payload);
}
