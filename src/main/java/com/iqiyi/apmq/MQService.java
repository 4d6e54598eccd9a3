/*
 * Started-service entry point of the queue: each onStartCommand takes an MQMessage from the intent
 * extras and hands it to an InvocationMessageHandler, dropping the reply. Binding is not offered,
 * since onBind returns null.
 */
package com.iqiyi.apmq;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.iqiyi.apmq.msg.MQMessage;
import com.iqiyi.feeds.InvocationMessageHandler;
import com.iqiyi.feeds.MQBundles;
import com.iqiyi.feeds.MessageHandler;

public class MQService extends Service {

    private MessageHandler handler = new InvocationMessageHandler();

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The restart mode from the base Service is returned on every path, including a null
        // intent.
        int code = super.onStartCommand(intent, flags, startId);
        if (intent == null) {
            return code;
        }
        Bundle bundle = intent.getExtras();
        MQMessage message = MQBundles.getMessage(bundle);
        if (message == null) {
            throw new IllegalArgumentException("MQMessage cannot be null");
        }
        handler.handle(message);
        return code;
    }

}
