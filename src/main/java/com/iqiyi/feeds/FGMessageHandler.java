package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;

import com.iqiyi.App;

import com.iqiyi.cpush.fgpush.msg.PushMessage;

/**
 * The app's handler for all push channels: shows pass-through messages as notifications and opens
 * clicked ones.
 */
public class FGMessageHandler extends ReceiveMessageHandler {

    @Override
    public void dispatch(Context context, PushMessage message) {
        if (message == null) {
            return;
        }
        reportReceive(message);
        new NotificationFactory(context).showNotification((int) message.msgId, message);
        reportShow(message);
    }

    @Override
    public void handleClick(Context context, PushMessage message) {
        Intent intent = createMessageIntent(context, message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A message opened from the app's own notification: reports the click.
     */
    public void handleMessage(PushMessage message) {
        Context context = App.get();
        if (context != null) {
            PushPingBackSender.getInstance().reportMessageClicked(context, toPingBack(message));
        }
    }
}
