/*
 * An IntentService that takes a JSON-encoded string-to-string map from an intent extra, parses it,
 * and passes it to App.getActPingback().send. Callers go through startActionSendActPingback, which
 * sets the action and the map extra that onHandleIntent checks. The parse and send are then handed
 * to an RxJava chain on the io scheduler, so they do not run on the service's worker thread.
 */
package com.iqiyi.news.pingback;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.google.gson.JsonSyntaxException;
import com.iqiyi.App;
import com.iqiyi.news.BaseSubscriber;
import com.iqiyi.news.utils.JSON;

import java.lang.reflect.Type;
import java.util.Map;

import log.Log;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PingbackIntentService extends IntentService {
    public static final String EXTRA_ACTION_MAP_PARAM_STR = "com.iqiyi.news.pingback.extra.action.pingback.param";
    public static final String EXTRA_ACTION_TYPE = "com.iqiyi.news.pingback.extra.action.pingback.type";
    public static final String EXTRA_ACTION_TYPE_ACT = "com.iqiyi.news.pingback.extra.action.pingback.type.act";

    public static final String ACTION_SEND_ACT_PINGBACK = "com.iqiyi.news.pingback.action.sendPingback.act";

    final String TAG = PingbackIntentService.class.getSimpleName();


    public PingbackIntentService() {
        super("PingbackIntentService");
    }

    /**
     * Starts the service to send an act pingback from a serialized parameter map.
     *
     * @param context
     * @param mapString
     */
    public static void startActionSendActPingback(Context context, String mapString) {
        Intent intent = new Intent(context, PingbackIntentService.class);
        intent.setAction(ACTION_SEND_ACT_PINGBACK);
        intent.putExtra(EXTRA_ACTION_MAP_PARAM_STR, mapString);
        intent.putExtra(EXTRA_ACTION_TYPE, EXTRA_ACTION_TYPE_ACT);
        context.startService(intent);
    }

    void sendActPingback(String o) {
        // onHandleIntent returns without waiting for this chain; the parse and send run later on
        // Schedulers.io().
        Observable.just(o).doOnNext(new Action1<String>() {
            @Override
            public void call(String o) {
                try {
                    // Parses with fastjson's ParameterizedTypeImpl using String key and value
                    // types. Only JsonSyntaxException is caught here; other exceptions from
                    // doOnNext reach BaseSubscriber as an error.
                    Map<String, String> param = (Map<String, String>) JSON.parseObject(o, new ParameterizedTypeImpl(new Type[]{String.class, String.class}, null, Map.class));

                    Log.d(TAG, "handleActionSendActPingback" + param);

                    App.getActPingback().send(param);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber());
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // Null intents and any other action are ignored.
        if (intent != null && ACTION_SEND_ACT_PINGBACK.equals(intent.getAction())) {
            sendActPingback(intent.getStringExtra(EXTRA_ACTION_MAP_PARAM_STR));
        }
    }
}
