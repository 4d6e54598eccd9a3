package com.iqiyi.news;

import com.iqiyi.news.mq.msg.MQMessage;
import com.iqiyi.news.mq.msg.MQReply;

/**
 * A subscriber of the older message queue: answers the messages routed to it.
 */
public interface MQMessageHandler {

    MQReply handle(MQMessage msg);
}
