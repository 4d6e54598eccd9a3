/*
 * Provider for the host process. When the base lookup finds no local context, it answers with a
 * shared default context and, if the message names both its sender process and context, registers
 * that context with MQManager.
 */
package com.iqiyi.news.mq;

import android.support.annotation.NonNull;

import com.iqiyi.news.DefaultMQContext;
import com.iqiyi.news.MQContext;
import com.iqiyi.news.MQManager;
import com.iqiyi.news.mq.msg.MQMessage;

public class MQHostProvider extends MQProvider {

    private DefaultMQContext defaultContext = new DefaultMQContext(this);

    @Override
    public MQContext getMQContext(@NonNull MQMessage msg) {
        MQContext mqContext = super.getMQContext(msg);
        if (mqContext == null) {
            mqContext = defaultContext;
            if (msg.senderContext != null && msg.senderProcess != null) {
                MQManager.getInstance().registerContext(msg.senderProcess, msg.senderContext);
            }
        }
        return mqContext;
    }

}
