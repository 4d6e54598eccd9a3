package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;

/**
 * Hands a message of the app's own (IM) channel on to the app, like the vendor receivers do.
 */
public class PushMessageHelper {

    /**
     * Server ids of messages sent to every device are positive; 0 and below mark a message with
     * no global sequence position.
     */
    public static boolean isGlobalMessage(long msgId) {
        return msgId > 0;
    }

    /**
     * Broadcasts the message inside this package as IM_PUSH_MSG, with "msg", "im_push_appid" and
     * "im_push_msgid" extras, where UniPushMessageReceiver reads them.
     */
    public static void notifyMessage(Context context, String message, int appId, long msgId) {
        ImPushLog.logToSink("PushMessageHelper", "notifyMessage = " + message);
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.IM_PUSH_MSG");
        intent.putExtra("msg", message);
        intent.putExtra("im_push_appid", appId);
        intent.putExtra("im_push_msgid", msgId);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
