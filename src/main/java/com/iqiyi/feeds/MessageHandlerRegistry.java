package com.iqiyi.feeds;

import java.util.HashMap;
import java.util.Map;

/**
 * The handler for each push app code ("1" the app's own channel, "2" Xiaomi, "3" Huawei, "4" OPPO,
 * "5" vivo). Other codes have none.
 */
public class MessageHandlerRegistry {
    private static final MessageHandlerRegistry instance = new MessageHandlerRegistry();
    private final Map<String, ReceiveMessageHandler> handlers = new HashMap<>();

    private MessageHandlerRegistry() {
        FGMessageHandler handler = new FGMessageHandler();
        for (String pushApp : new String[]{"1", "2", "3", "4", "5"}) {
            handlers.put(pushApp, handler);
        }
    }

    public static MessageHandlerRegistry getInstance() {
        return instance;
    }

    public ReceiveMessageHandler getHandler(String pushApp) {
        return pushApp == null ? null : handlers.get(pushApp);
    }
}
