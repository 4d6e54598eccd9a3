// Stand-in for the IM SDK's message sender (com.iqiyi.hcim.core.im.HCSender): tracks sent messages until their ack.
package com.iqiyi.hcim.core.im;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum HCSender {
    INSTANCE;

    private OnSendListener listener;
    private final Map<String, Integer> sendStatus = new ConcurrentHashMap<>();

    public static HCSender getInstance() {
        return INSTANCE;
    }

    public void build(OnSendListener listener) {
        this.listener = listener;
    }

    /** An ack from the server marks the message as delivered. */
    public void updateCacheAckId(String messageId) {
        if (messageId != null) {
            sendStatus.put(messageId, 1);
        }
    }

    public void modifySendStatus(String messageId, int status) {
        if (messageId != null) {
            sendStatus.put(messageId, status);
        }
    }

    public interface OnSendListener {
        java.util.List<com.iqiyi.hcim.entity.BaseMessage> getSortedSendingMessages();

        boolean isMessageSent(String messageId);

        void onMessageSent(com.iqiyi.hcim.entity.BaseMessage message);
    }
}
