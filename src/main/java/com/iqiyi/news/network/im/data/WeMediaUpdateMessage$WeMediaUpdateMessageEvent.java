/*
 * Event that wraps a WeMediaUpdateMessage. Its constructors forward the int code and the optional
 * message to BaseEvent, and WeMediaUpdateMessage.createEvent uses the two-argument form.
 */
package com.iqiyi.news.network.im.data;

import org.greenrobot.eventbus.BaseEvent;

public class WeMediaUpdateMessage$WeMediaUpdateMessageEvent
        extends BaseEvent<WeMediaUpdateMessage> {
    public WeMediaUpdateMessage$WeMediaUpdateMessageEvent(int n) {
        super(n);
    }

    public WeMediaUpdateMessage$WeMediaUpdateMessageEvent(int n, WeMediaUpdateMessage weMediaUpdateMessage) {
        super(n, weMediaUpdateMessage);
    }
}
