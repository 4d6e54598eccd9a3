package com.iqiyi.news;

import com.iqiyi.news.mq.msg.MQMessage;

/**
 * Picks the handler of a message in this process; null when none takes it.
 */
public interface MQHandlerRouter {

    MQMessageHandler getHandler(MQMessage msg);
}
