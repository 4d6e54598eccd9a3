/*
 * Front door for cross-process events. It swaps the local EventBus, or wraps an event in a payload
 * and sends it through a proxy for EventBusApi.
 */
package com.iqiyi.apmq.event;

import com.iqiyi.apmq.event.msg.EventPayload;
import com.iqiyi.apmq.event.msg.ProcessEvent;
import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.feeds.ApmqProxy;
import com.iqiyi.feeds.EventBus;

/**
 * 跨进程事件发送
 */
public class ProcessEventBus {

    /**
     * 当前进程event事件分发注册器
     */
    public static void setEventBus(EventBus eventBus) {
        EventBusImpl.setEventBus(eventBus);
    }

    /**
     * 指定其他进程发送事件
     *
     * @param process 其他进程信息，为null，默认当前进程。
     * @param event   事件
     */
    public static void post(ProcessInfo process, ProcessEvent event) {
        // The proxy is aimed at the given process; the annotation on EventBusApi maps it to
        // EventBusImpl there.
        EventBusApi api = ApmqProxy.newProxy(EventBusApi.class, process, true, true);
        // Events sent this way are always marked non-sticky.
        api.post(new EventPayload(event, false));
    }

    /**
     * 当前进程发送事件
     *
     * @param event 事件
     */
    public static void post(ProcessEvent event) {
        post(null, event);
    }
}
