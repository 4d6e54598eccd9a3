/*
 * Broadcast entry point of the queue: pulls an MQMessage out of the intent extras and runs it
 * through an InvocationMessageHandler, discarding any reply since a broadcast has no caller to
 * answer.
 */
package com.iqiyi.apmq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.apmq.msg.MQMessage;
import com.iqiyi.feeds.InvocationMessageHandler;
import com.iqiyi.feeds.MQBundles;
import com.iqiyi.feeds.MessageHandler;

public class MQReceiver extends BroadcastReceiver {

    private MessageHandler handler = new InvocationMessageHandler();

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is ignored, while a missing message throws.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        MQMessage message = MQBundles.getMessage(bundle);
        if (message == null) {
            throw new IllegalArgumentException("MQMessage cannot be null");
        }
        handler.handle(message);
    }
}
