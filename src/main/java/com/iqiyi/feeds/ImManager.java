package com.iqiyi.feeds;

import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry of the IM message service: the SDK config, the business handlers and the connection
 * events (1003 user conflict, 1004 session started, 1005 session error).
 */
public class ImManager {
    private static final Map<String, BusinessHandler> handlers = new ConcurrentHashMap<>();
    private static volatile int lastConnectionEvent;

    public static HCConfig getConfig() {
        return HCSDK.INSTANCE.getConfig();
    }

    public static BusinessHandler getBusinessHandler(String business) {
        return business == null ? null : handlers.get(business);
    }

    public static void notifyConnectionEvent(int event) {
        lastConnectionEvent = event;
        ImLogger.logInfo("ImManager", "connection event " + event);
    }
}
