/*
 * Shows a cached float push message from a background service. saveFloatPushMessage stores one
 * message under a fixed cache key. checkNotification starts this service with the check action,
 * but only on SDK levels below 25. onHandleIntent then runs ShowFloatPushAction on an Rx io
 * thread, and that action reads, shows and removes the cached message through the notifier that
 * onCreate builds.
 */
package com.iqiyi.news.ui.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.iqiyi.App;
import com.iqiyi.news.FloatNotifier;
import com.iqiyi.news.RequestSubscriber;

import log.Log;

import rx.Observable;
import rx.schedulers.Schedulers;

import venus.push.PushMessage;

public class FloatPushService extends IntentService {
    private static final String logTag = FloatPushService.class.getSimpleName();
    public static final String ACT_CHECK_SHOW_FLOAT_NOTIFICATION = "ACT_CHECK_SHOW_FLOAT_NOTIFICATION";

    public static final String SP_FLOAT_NOTIFICATION_KEY = "SP_FLOAT_NOTIFICATION_KEY";

    /**
     * Created in onCreate and read by ShowFloatPushAction through its service reference.
     */
    FloatNotifier notifier;

	public FloatPushService() {
		super(FloatPushService.class.getSimpleName());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notifier = new FloatNotifier();
    }

    private void showSavedFloatPush(){
        // The empty string is emitted only to fire ShowFloatPushAction once. Subscribing on io
        // moves the cache read and the show onto an Rx io thread.
        Observable.just("")
                .doOnNext(new ShowFloatPushAction(this)).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new RequestSubscriber());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Only the check action does anything, and any other action is logged as unsupported.
        switch (intent.getAction()) {
            case ACT_CHECK_SHOW_FLOAT_NOTIFICATION:
                showSavedFloatPush();
                break;
            default:
                Log.e(logTag, "not support act " + intent.getAction());
                break;
        }
    }

    public static boolean isSupportToastNotification(){
        // Returns true only for SDK levels up to 24, so from level 25 on checkNotification starts
        // nothing.
        if(Build.VERSION.SDK_INT < 25){
            return true;
        }
        return false;
    }

    /**
     * Stores the message in the cache so that checkNotification can show it later.
     */
    public static void saveFloatPushMessage(PushMessage pushMessage){
        App.getCacheManagerHolder().getSpCache().put(SP_FLOAT_NOTIFICATION_KEY, pushMessage);
    }

    public static void checkNotification(Context context){
        if(isSupportToastNotification()){
            Intent intent = new Intent(context, FloatPushService.class);
            intent.setAction(ACT_CHECK_SHOW_FLOAT_NOTIFICATION);
            try{
                // Any exception from starting the service is swallowed, so a failed start means no
                // float notification is shown.
                context.startService(intent);
            }catch (Exception ignore){
            }
        }
    }
}
