package com.iqiyi.news;

import android.content.Context;

import com.iqiyi.feeds.LevelLogger;
import com.iqiyi.feeds.MessageHandlerRegistry;
import com.iqiyi.feeds.ReceiveMessageHandler;

import java.util.concurrent.Callable;

import rx.Observable;
import venus.push.PushMessage;

/**
 * One push vendor's side of the older PushMessageHandlerService, over the live push pipeline: the
 * vendor's ReceiveMessageHandler parses a message, reports it, shows a pass-through one and opens
 * a clicked one. A vendor with no handler drops its messages, as FGPushHandleService does.
 */
public class BasePushHelper {
    private static final String TAG = "PushHelper";
    private final String pushApp;
    protected String description;

    protected BasePushHelper(String pushApp) {
        this.pushApp = pushApp;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The message, parsed when subscribed to; an unreadable one emits nothing. */
    public Observable<PushMessage> observeMessage(final String messageString) {
        return Observable.fromCallable(new Callable<com.iqiyi.cpush.fgpush.msg.PushMessage>() {
            @Override
            public com.iqiyi.cpush.fgpush.msg.PushMessage call() {
                return parse(messageString);
            }
        }).filter(message -> message != null).map(this::toMessage);
    }

    /** A pass-through message: the app shows it itself. */
    public void onPassThrough(Context context, String messageString) {
        com.iqiyi.cpush.fgpush.msg.PushMessage message = parse(messageString);
        if (message != null) {
            handler().dispatch(context, message);
        }
    }

    public void onArrived(PushMessage message) {
        com.iqiyi.cpush.fgpush.msg.PushMessage parsed = parse(message.messageContentJson);
        if (parsed != null) {
            handler().reportReceive(parsed);
        }
    }

    /** The vendor showed the message: reports it shown. */
    public void notifyArrived(PushMessage message) {
        com.iqiyi.cpush.fgpush.msg.PushMessage parsed = parse(message.messageContentJson);
        if (parsed != null) {
            handler().reportShow(parsed);
        }
    }

    public void onClicked(Context context, PushMessage message) {
        com.iqiyi.cpush.fgpush.msg.PushMessage parsed = parse(message.messageContentJson);
        if (parsed != null) {
            handler().handleClick(context, parsed);
        }
    }

    public void onConnected(Context context) {
        LevelLogger.logObject(TAG, "push connected, push_app " + pushApp);
    }

    private ReceiveMessageHandler handler() {
        return MessageHandlerRegistry.getInstance().getHandler(pushApp);
    }

    private com.iqiyi.cpush.fgpush.msg.PushMessage parse(String messageString) {
        ReceiveMessageHandler handler = handler();
        if (handler == null) {
            LevelLogger.error(TAG, "not support push_app " + pushApp);
            return null;
        }
        com.iqiyi.cpush.fgpush.msg.PushMessage message = handler.parse(messageString);
        if (message != null) {
            message.setPushApp(pushApp);
        }
        return message;
    }

    private PushMessage toMessage(com.iqiyi.cpush.fgpush.msg.PushMessage parsed) {
        PushMessage message = new PushMessage();
        message.messageId = parsed.msgId;
        message.title = parsed.title;
        message.messageText = parsed.messageText;
        message.messageContentJson = parsed.messageContentJson;
        message.receiveTime = parsed.receiveTime;
        message.push_app = pushApp;
        return message;
    }
}
