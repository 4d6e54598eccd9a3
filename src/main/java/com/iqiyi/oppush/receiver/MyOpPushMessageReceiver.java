/*
 * Receives pushed messages from the push service base class and re-broadcasts each non-null one as
 * an intent delivered only inside this app's own package. Every processMessage overload calls the
 * base class first, then drops null messages, then hands message.toString() to sendPushMsg.
 * sendNotificationMsgClick follows the same pattern under a separate action for notification
 * clicks. Both broadcasts put the message string under "msg" and the push type's value, as a
 * string, under "type".
 */
package com.iqiyi.oppush.receiver;

import android.content.Context;
import android.content.Intent;

import com.coloros.mcssdk.PushService;
import com.iqiyi.feeds.OpAppMessage;
import com.iqiyi.feeds.OpCommandMessage;
import com.iqiyi.feeds.OpDataMessage;
import com.iqiyi.feeds.PushLog;
import com.iqiyi.pushservice.PushType;

/**
 * 消息透传的接收器
 */

public class MyOpPushMessageReceiver extends PushService {
    private final static PushType pushType = PushType.OP_PUSH;

    public static void sendNotificationMsgClick(Context context, String str) {
        PushLog.logDebug("MyOpPushMessageReceiver", "sendNotificationMsgClick = " + str);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG.notification_click");
        intent.putExtra("msg", str);

        intent.putExtra("type", String.valueOf(PushType.OP_PUSH.value()));
        // Limits delivery to receivers in the app's own package, so other apps do not get the
        // message.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendPushMsg(Context context, String msg) {
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG");
        intent.putExtra("msg", msg);
        intent.putExtra("type", String.valueOf(PushType.OP_PUSH.value()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void processMessage(Context context, OpAppMessage message) {
        // The base class runs before the null check, so it also sees null messages.
        super.processMessage(context, message);
        if (message == null) {
            return;
        }
        message.getContent();
        // The broadcast carries the whole message's toString(), not just its content.
        sendPushMsg(context, message.toString());
    }

    @Override
    public void processMessage(Context context, OpCommandMessage message) {
        super.processMessage(context, message);
        if (message == null) {
            return;
        }
        sendPushMsg(context, message.toString());
    }

    @Override
    public void processMessage(Context context, OpDataMessage message) {
        // This overload gives the base class the application context, while the broadcast still
        // uses the context that was passed in.
        super.processMessage(context.getApplicationContext(), message);
        if (message == null) {
            return;
        }
        message.getContent();

        sendPushMsg(context, message.toString());
    }

}
