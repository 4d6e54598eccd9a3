/*
 * Takes one MQMessage and returns a non-null reply; both the senders and the invocation runner
 * implement it.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;

import com.iqiyi.apmq.msg.MQMessage;
import com.iqiyi.apmq.msg.MQReply;

public interface MessageHandler {

    @NonNull
    MQReply handle(@NonNull MQMessage target);

}
