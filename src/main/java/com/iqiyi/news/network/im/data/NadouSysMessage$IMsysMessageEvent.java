/*
 * Event that wraps a NadouSysMessage. Its constructors forward the int code and the optional
 * message to BaseEvent.
 */
package com.iqiyi.news.network.im.data;

import org.greenrobot.eventbus.BaseEvent;

public class NadouSysMessage$IMsysMessageEvent
        extends BaseEvent<NadouSysMessage> {
    public NadouSysMessage$IMsysMessageEvent(int n) {
        super(n);
    }

    public NadouSysMessage$IMsysMessageEvent(int n, NadouSysMessage nadouSysMessage) {
        super(n, nadouSysMessage);
    }
}
