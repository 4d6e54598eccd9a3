/*
 * Queues push events on a JobIntentService and hands each one to the push SDK. The static starters
 * put the raw message and a type into an intent with one of four actions, and enqueueWork later
 * delivers it to onHandleWork, which picks a handler by action. The message, arrived and clicked
 * handlers share one lazily built PushSdk. Each of them parses the string, stamps the push app
 * code from pushAppMap on the result and passes it to the SDK. PEC intents carry their type under
 * a separate extra and go to their own handler.
 */
package com.iqiyi.news.ui.push;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.JobIntentService;

import com.iqiyi.news.DefaultPushSdk;
import com.iqiyi.news.PushSdk;

import java.util.HashMap;
import java.util.Map;

import log.Log;

import venus.push.PushConst;
import venus.push.PushMessage;

public class FGPushHandleService extends JobIntentService implements PushConst {

    private final String tag = FGPushHandleService.class.getSimpleName();

    // Maps the SDK type passed in the intent to the push app code set on the message.
    static Map<String, String> pushAppMap = new HashMap<>();

    static {
        // Types 3 and 4 are swapped, and 1, 2 and 5 map to themselves, so an intent with SDK type
        // "4" gets push app "3". A type that is not in the map, or a missing extra, makes get
        // return null, and null is then set as the push app.
        pushAppMap.put("4", "3");
        pushAppMap.put("3", "4");
        pushAppMap.put("1", "1");
        pushAppMap.put("2", "2");
        pushAppMap.put("5", "5");
    }

    /**
     * Created on first use by getPushSdk and then reused for every later message this service
     * instance handles.
     */
    PushSdk pushSdk;

    /**
     * Each action selects one handler in onHandleWork, and an intent with any other action is
     * dropped without logging.
     */
    private static final String ACTION_ON_MESSAGE = "com.iqiyi.news.fgpush.action.ON_MESSAGE";
    private static final String ACTION_ON_ARRIVED = "com.iqiyi.news.fgpush.action.ON_ARRIVED";
    private static final String ACTION_ON_CLICKED = "com.iqiyi.news.fgpush.action.ON_CLICKED";
    private static final String ACTION_ON_PEC_RECEIVED = "com.iqiyi.news.fgpush.action.ON_PEC_RECEIVED";


    private static final String EXTRA_MESSAGE_STRING = "com.iqiyi.news.fgpush.extra.MessageString";
    /**
     * Carries the SDK type for message, arrived and clicked intents. PEC intents put their type
     * under EXTRA_PEC_TYPE instead, so sdkType is null for them.
     */
    private static final String EXTRA_SDK_TYPE = "com.iqiyi.news.fgpush.extra.SDKType";

    private static final String EXTRA_PEC_TYPE = "com.iqiyi.news.fgpush.extra.PECType";


    public FGPushHandleService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            final String messageString = intent.getStringExtra(EXTRA_MESSAGE_STRING);
            final String sdkType = intent.getStringExtra(EXTRA_SDK_TYPE);

            final String pecTyep = intent.getStringExtra(EXTRA_PEC_TYPE);

            if (ACTION_ON_MESSAGE.equals(action)) {
                handleMessage(messageString, sdkType);
            } else if (ACTION_ON_ARRIVED.equals(action)) {
                handleArrived(messageString, sdkType);
            } else if (ACTION_ON_CLICKED.equals(action)) {
                handleClicked(messageString, sdkType);
            } else if(ACTION_ON_PEC_RECEIVED.equals(action)){
                handlePecReceived(messageString, pecTyep);
            }
        }
    }

    // PEC messages are currently ignored.
    private void handlePecReceived(String messageString, String pecTyep) {

    }

    /**
     * Builds one DefaultPushSdk lazily, so all three handlers work on the same instance and share
     * its state.
     */
    private PushSdk getPushSdk() {
        if (pushSdk == null) {
            pushSdk = new DefaultPushSdk();
        }
        return pushSdk;
    }

    private void handleMessage(String messageString, String sdkType) {
        pushSdk = getPushSdk();
        if (pushSdk == null) {
            Log.e(tag, "not support sdkType " + sdkType);
        } else {
            final PushMessage pushMessage = pushSdk.parseMessage(messageString);
            // The message only exists once parsing returns, so the push app code is set here,
            // after parsing and before the SDK receives the message.
            pushMessage.setPushApp(pushAppMap.get(sdkType));
            pushSdk.onMessage(this, pushMessage);
        }
    }

    private void handleArrived(String messageString, String sdkType) {
        pushSdk = getPushSdk();
        if (pushSdk == null) {
            Log.e(tag, "not support sdkType " + sdkType);
        } else {
            final PushMessage pushMessage = pushSdk.parseMessage(messageString);
            pushMessage.setPushApp(pushAppMap.get(sdkType));
            // Arrival is handled in two steps on the same parsed message, onArrived first and then
            // notifyArrived.
            pushSdk.onArrived(pushMessage);
            pushSdk.notifyArrived(pushMessage);
        }
    }

    private void handleClicked(String messageString, String sdkType) {
        pushSdk = getPushSdk();
        if (pushSdk == null) {
            Log.e(tag, "not support sdkType " + sdkType);
        } else {
            final PushMessage pushMessage = pushSdk.parseMessage(messageString);
            pushMessage.setPushApp(pushAppMap.get(sdkType));
            // The service itself is passed as the context for the click.
            pushSdk.onClicked(this, pushMessage);
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    public static void startActionOnMessage(Context context, String msgString, String type) {
        Intent intent = new Intent(context, FGPushHandleService.class);
        intent.setAction(ACTION_ON_MESSAGE);
        intent.putExtra(EXTRA_MESSAGE_STRING, msgString);
        intent.putExtra(EXTRA_SDK_TYPE, type);
        // All four starters use the same job ID for this class, as JobIntentService requires.
        // Queued intents are handled one at a time on its background thread.
        enqueueWork(context, FGPushHandleService.class, 69905, intent);
    }

    public static void startActionOnArrived(Context context, String msgString, String type) {
        Intent intent = new Intent(context, FGPushHandleService.class);
        intent.setAction(ACTION_ON_ARRIVED);
        intent.putExtra(EXTRA_MESSAGE_STRING, msgString);
        intent.putExtra(EXTRA_SDK_TYPE, type);
        enqueueWork(context, FGPushHandleService.class, 69905, intent);
    }

    public static void startActionOnClicked(Context context, String msgString, String type) {
        Intent intent = new Intent(context, FGPushHandleService.class);
        intent.setAction(ACTION_ON_CLICKED);
        intent.putExtra(EXTRA_MESSAGE_STRING, msgString);
        intent.putExtra(EXTRA_SDK_TYPE, type);
        enqueueWork(context, FGPushHandleService.class, 69905, intent);
    }

    public static void startActionOnPECReceived(Context context, String msgString, String type) {
        Intent intent = new Intent(context, FGPushHandleService.class);
        intent.setAction(ACTION_ON_PEC_RECEIVED);
        intent.putExtra(EXTRA_MESSAGE_STRING, msgString);
        // The type goes under EXTRA_PEC_TYPE, and onHandleWork passes it to handlePecReceived
        // rather than to the SDK handlers.
        intent.putExtra(EXTRA_PEC_TYPE, type);
        enqueueWork(context, FGPushHandleService.class, 69905, intent);
    }
}
