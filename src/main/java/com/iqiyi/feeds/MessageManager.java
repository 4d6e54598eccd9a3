package com.iqiyi.feeds;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.utils.NumUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import datasource.IMMessage;

/**
 * Keeps the IM messages received in this process (one entry per message id) and hands each new
 * one to the app as an IMMessageEvent; the message body is the JSON of an IMMessage.
 */
public class MessageManager {
    private static final int MAX_STORED = 200;
    private static final Map<String, BaseMessage> received = new LinkedHashMap<String, BaseMessage>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, BaseMessage> eldest) {
            return size() > MAX_STORED;
        }
    };
    private static boolean started;

    public static synchronized void start() {
        started = true;
    }

    public static void handleReceivedMessage(BaseMessage message) {
        if (message == null || TextUtils.isEmpty(message.getMessageId())) {
            return;
        }
        synchronized (MessageManager.class) {
            // A message delivered again (e.g. after a reconnect) is dispatched once.
            if (received.containsKey(message.getMessageId())) {
                return;
            }
            received.put(message.getMessageId(), message);
        }
        IMMessage imMessage = toImMessage(message);
        if (imMessage != null) {
            EventBusUtils.post(new IMMessageEvent(imMessage));
        }
    }

    private static IMMessage toImMessage(BaseMessage message) {
        IMMessage imMessage;
        try {
            imMessage = JSON.parseObject(message.getBody(), IMMessage.class);
        } catch (Exception e) {
            ImLogger.logWarn("MessageManager", "not a message of the app: " + message.getMessageId());
            return null;
        }
        if (imMessage == null) {
            return null;
        }
        if (TextUtils.isEmpty(imMessage.msgId)) {
            imMessage.msgId = message.getMessageId();
        }
        if (imMessage.uid == 0) {
            imMessage.uid = NumUtils.parseLong(message.getFrom());
        }
        if (imMessage.sendTime == 0) {
            imMessage.sendTime = message.getDate();
        }
        return imMessage;
    }

    /** Once the message service has started, a sent message with an id gets its send status updated. */
    public static synchronized boolean shouldUpdateSendStatus(BaseMessage message) {
        return started && message != null && !TextUtils.isEmpty(message.getMessageId());
    }

    public static void notifyMessageSent(BaseMessage message) {
        ImLogger.logDetail("MessageManager", "sent " + message.getMessageId() + " status " + message.getSendStatus());
    }
}
