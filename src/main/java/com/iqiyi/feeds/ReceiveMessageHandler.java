package com.iqiyi.feeds;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.iqiyi.App;
import com.iqiyi.badge.receiver.NotificationBadgeReceiver;
import com.iqiyi.cpush.fgpush.msg.FGMessageModel;
import com.iqiyi.cpush.fgpush.msg.PushMessage;
import com.iqiyi.pushsdk.pingback.PingBackEntity;

/**
 * Handles the messages of the push channels: parses a message string, reports it, shows it, and
 * opens it when its notification is clicked.
 */
public abstract class ReceiveMessageHandler {

    /**
     * Reads id, title and content of the channel's JSON, and the route: the query of its exinfo's
     * biz_params (biz_params, then biz_dynamic_params), which the message's URI carries. Returns
     * null for empty or unreadable text.
     */
    public PushMessage parse(String messageString) {
        if (TextUtils.isEmpty(messageString)) {
            return null;
        }
        try {
            FGMessageModel model = JSON.parseObject(messageString, FGMessageModel.class);
            PushMessage message = new PushMessage();
            message.messageContentJson = messageString;
            message.receiveTime = System.currentTimeMillis();
            if (model != null && model.getMessage() != null) {
                message.msgId = model.getMessage().getId();
                message.title = model.getMessage().getTitle();
                message.messageText = model.getMessage().getContent();
                FGMessageModel.MessageEntity.BizParamsWrapper biz = TextUtils.isEmpty(model.getMessage().getExinfo()) ? null
                        : JSON.parseObject(model.getMessage().getExinfo(), FGMessageModel.MessageEntity.BizParamsWrapper.class);
                FGMessageModel.MessageEntity.BizParamsEntity route = biz == null ? null : biz.getBiz_params();
                if (route != null) {
                    message.originQueryString = (route.getBiz_params() == null ? "" : route.getBiz_params()) + "&"
                            + (route.getBiz_dynamic_params() == null ? "" : route.getBiz_dynamic_params());
                }
            }
            return message;
        } catch (Exception e) {
            LevelLogger.warn("ReceiveMessageHandler", "parse error", e);
            return null;
        }
    }

    /**
     * A pass-through message: the app shows it itself.
     */
    public abstract void dispatch(Context context, PushMessage message);

    public abstract void handleClick(Context context, PushMessage message);

    public void reportReceive(PushMessage message) {
        LevelLogger.logObject("ReceiveMessageHandler", "receive " + message.msgId + " push_app " + message.push_app);
    }

    public void reportShow(PushMessage message) {
        Context context = App.get();
        if (context != null) {
            PushPingBackSender.getInstance().reportMessageShown(context, toPingBack(message));
        }
    }

    static PingBackEntity toPingBack(PushMessage message) {
        return new PingBackEntity(String.valueOf(message.msgId), String.valueOf(message.push_app), message.messageContentJson);
    }

    /**
     * Opens PushHandlerActivity on the message's route, with the message itself as
     * INTENT_P_PUSHMESSAGE.
     */
    public static Intent createMessageIntent(Context context, PushMessage message) {
        Intent intent = new Intent(context, PushHandlerActivity.class);
        intent.setData(message.createUri());
        intent.putExtra("INTENT_P_PUSHMESSAGE", message);
        return intent;
    }

    /**
     * Tells NotificationBadgeReceiver that the notification with this id was swiped away.
     */
    public static PendingIntent createDismissIntent(Context context, int notificationId) {
        Intent intent = new Intent(context, NotificationBadgeReceiver.class);
        intent.setAction(NotificationBadgeReceiver.ACTION_DISMISS);
        intent.putExtra(NotificationBadgeReceiver.NOTIFICATION_ID, notificationId);
        return PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
