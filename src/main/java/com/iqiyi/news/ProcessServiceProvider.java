package com.iqiyi.news;

import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.feeds.ApmqProxy;

/**
 * A service interface as served by another process of the app, reached through the message
 * queue proxy.
 */
public class ProcessServiceProvider {
    public static <T> T getService(ProcessInfo process, Class<T> serviceType) {
        return ApmqProxy.newProxy(serviceType, process);
    }
}
