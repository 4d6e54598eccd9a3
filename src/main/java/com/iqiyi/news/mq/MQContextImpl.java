/*
 * Answers messages by asking an MQHandlerRouter for the handler matching each message and
 * returning that handler's reply. With no router, or no matching handler, the reply has code -3
 * and names the message.
 */
package com.iqiyi.news.mq;

import android.support.annotation.NonNull;

import com.iqiyi.news.MQMessageHandler;
import com.iqiyi.news.MQHandlerRouter;
import com.iqiyi.news.mq.msg.MQMessage;
import com.iqiyi.news.mq.msg.MQReply;

public class MQContextImpl extends MQBinderContext {

    private MQHandlerRouter handler;

    public MQContextImpl() {
    }

    public MQContextImpl(MQHandlerRouter handler) {
        this.handler = handler;
    }

    @NonNull
    @Override
    public MQReply handleMessage(@NonNull MQMessage msg) {
        MQMessageHandler msgHandler = handler != null ? handler.getHandler(msg) : null;
        if (msgHandler != null) {
            return msgHandler.handle(msg);
        }
        return new MQReply(-3, "there is no handler for msg: " + msg);
    }

}
