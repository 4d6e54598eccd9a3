/*
 * Event that wraps a ReplyMeMessage. Its constructors forward the int code and the optional
 * message to BaseEvent.
 */
package com.iqiyi.news.network.im.data;

import org.greenrobot.eventbus.BaseEvent;

public class ReplyMeMessage$ReplyMeMessageEvent
        extends BaseEvent<ReplyMeMessage> {
    public ReplyMeMessage$ReplyMeMessageEvent(int n) {
        super(n);
    }

    public ReplyMeMessage$ReplyMeMessageEvent(int n, ReplyMeMessage replyMeMessage) {
        super(n, replyMeMessage);
    }
}
