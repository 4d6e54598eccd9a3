/*
 * Event that carries a message read state; the data constructor sets the inherited data field
 * directly.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.msgcenter.MessageReadState;

public class MessageReadStateEvent extends BaseEvent<MessageReadState> {

    public MessageReadStateEvent(){

    }
    public MessageReadStateEvent(MessageReadState data){
        this.data=data;
    }
}
