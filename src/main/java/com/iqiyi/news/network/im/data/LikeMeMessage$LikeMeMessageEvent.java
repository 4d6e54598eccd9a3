/*
 * Event that wraps a LikeMeMessage. Its constructors forward the int code and the optional message
 * to BaseEvent.
 */
package com.iqiyi.news.network.im.data;

import org.greenrobot.eventbus.BaseEvent;

public class LikeMeMessage$LikeMeMessageEvent
        extends BaseEvent<LikeMeMessage> {
    public LikeMeMessage$LikeMeMessageEvent(int n) {
        super(n);
    }

    public LikeMeMessage$LikeMeMessageEvent(int n, LikeMeMessage likeMeMessage) {
        super(n, likeMeMessage);
    }
}
