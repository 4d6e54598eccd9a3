/*
 * Event that carries one IMMessage in its inherited data field.
 */
package com.iqiyi.feeds;

import datasource.IMMessage;

import org.greenrobot.eventbus.BaseEvent;

public class IMMessageEvent extends BaseEvent<IMMessage> {

    public IMMessageEvent(IMMessage data) {
        super();
        this.data = data;
    }
}
