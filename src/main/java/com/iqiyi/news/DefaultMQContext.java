package com.iqiyi.news;

import android.support.annotation.NonNull;

import com.iqiyi.news.mq.MQBinderContext;
import com.iqiyi.news.mq.MQProvider;
import com.iqiyi.news.mq.msg.MQMessage;
import com.iqiyi.news.mq.msg.MQReply;

/**
 * The host provider's context for messages to another process: hands each on to the context
 * that the target process connected with.
 */
public class DefaultMQContext extends MQBinderContext {

    private final MQProvider provider;

    public DefaultMQContext(MQProvider provider) {
        this.provider = provider;
    }

    @NonNull
    @Override
    public MQReply handleMessage(@NonNull MQMessage msg) {
        MQContext target = MQManager.getInstance().getContext(msg.targetProcess);
        if (target == null) {
            target = provider.getMQContext(msg);
        }
        if (target == null || target == this) {
            return new MQReply(-4, "process not connected: " + msg);
        }
        return target.handleMessage(msg);
    }
}
