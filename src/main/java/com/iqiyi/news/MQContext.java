package com.iqiyi.news;

import android.os.IInterface;
import android.support.annotation.NonNull;

import com.iqiyi.news.mq.msg.MQMessage;
import com.iqiyi.news.mq.msg.MQReply;

/**
 * One process's end of the older message queue: hands a message to its handler and answers.
 */
public interface MQContext extends IInterface {

    @NonNull
    MQReply handleMessage(@NonNull MQMessage msg);
}
