/*
 * Shows a saved push message as a floating notification once the screen turns on unlocked or the
 * user is present, and only on Android versions below N_MR1. saveFloatPushMessage stores a
 * PushMessage in CacheStore under SP_FLOAT_NOTIFICATION_KEY. init registers an AppStateManager
 * listener that calls checkNotification, which starts this IntentService with the check action.
 * The service reads the stored message on an IO scheduler, passes it to
 * DirectMessageHandler.showFloatOrSave, and then writes false under the same key. init needs a
 * context and must run before screen events can trigger any check.
 */
package com.iqiyi.cpush.fgpush;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.iqiyi.cpush.fgpush.msg.PushMessage;
import com.iqiyi.feeds.AppStateManager;
import com.iqiyi.feeds.AsyncAction;
import com.iqiyi.feeds.AsyncChain;
import com.iqiyi.feeds.AsyncEmitter;
import com.iqiyi.feeds.CacheStore;
import com.iqiyi.feeds.DirectMessageHandler;
import com.iqiyi.feeds.LevelLogger;
import com.iqiyi.feeds.RxSchedulers;

public class FloatPushService extends IntentService {

  private static final String TAG = "FloatPushService";
  public static final String SP_FLOAT_NOTIFICATION_KEY = "SP_FLOAT_NOTIFICATION_KEY";
  public static final String ACT_CHECK_SHOW_FLOAT_NOTIFICATION = "ACT_CHECK_SHOW_FLOAT_NOTIFICATION";

  /**
   * Created in onCreate, so it exists before onHandleIntent runs. It is then used from the IO
   * thread of the async chain.
   */
  private DirectMessageHandler floatNotifier;



  public FloatPushService() {
    super(FloatPushService.class.getSimpleName());
  }

  private void showFloatNotificationIfNeeded() {

    // The work moves to RxSchedulers.io(), and onHandleIntent returns without waiting for it to
    // finish.
    AsyncChain.create(new AsyncAction<Boolean>() {
      @Override public void execute(AsyncEmitter<Boolean> emitter) throws Exception {

        try {
          // The read, show and overwrite happen under a class-wide lock, so overlapping checks in
          // this method cannot both read the same stored message. saveFloatPushMessage does not
          // take this lock.
          synchronized (FloatPushService.class) {
            PushMessage pushMessage = CacheStore.getInstance().get(SP_FLOAT_NOTIFICATION_KEY, PushMessage.class);
            if(pushMessage!=null){
              floatNotifier.showFloatOrSave(FloatPushService.this,pushMessage);
              // Replaces the stored message with false once it has been passed to showFloatOrSave.
              CacheStore.getInstance().put(SP_FLOAT_NOTIFICATION_KEY,false);
            }
          }
          emitter.onSuccess(true);
        } catch (Exception e){
          e.printStackTrace();
          emitter.onError(e);
        }

      }
    }).subscribeOn(RxSchedulers.io()).subscribe();
  }

  /**
   * Returns without doing anything on API 25 and above. Any exception from startService is
   * swallowed, so a failed start is silent.
   */
  public static void checkNotification(Context context){
     if(!isSupportToastNotification()){
       return;
     }
    Intent intent = new Intent(context, FloatPushService.class);
    intent.setAction(ACT_CHECK_SHOW_FLOAT_NOTIFICATION);
    try {
      context.startService(intent);
    } catch (Exception e){

    }
  }

  public static void init(final Context context) {
    try {
      AppStateManager.getInstance().init(context);
      AppStateManager.getInstance().addListener(new AppStateManager.StateListener() {
        @Override public void onScreenOff() {
          LevelLogger.logObject("NewsAppLike", "onScreenOff ");
        }

        @Override public void onScreenOn(boolean b) {
          LevelLogger.logObject("NewsAppLike", "onScreenOn ,unLocked:" + b);
          // A check runs only when the boolean is true, which the log labels as the unlocked
          // state.
          if (b) {
            checkNotification(context);
          }
        }

        @Override public void onUserPresent(boolean b) {
          if (b) {
            checkNotification(context);
          }
          LevelLogger.logObject("NewsAppLike", "onUserPresent ,isScreenOn: " + b);
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public static boolean isSupportToastNotification(){
    // N_MR1 is API 25. For example, a device on API 24 gets true and one on API 25 gets false.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 ? true:false;
  }

  public static void saveFloatPushMessage(PushMessage pushMessage){
    CacheStore.getInstance().put(SP_FLOAT_NOTIFICATION_KEY,pushMessage);
  }

  @Override @Nullable public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public void onCreate() {
    super.onCreate();
    floatNotifier = new DirectMessageHandler();
  }

  @Override protected void onHandleIntent(@Nullable Intent intent) {
    // Only the check action is handled; any other action is logged as unsupported.
    switch (intent.getAction()){
      case ACT_CHECK_SHOW_FLOAT_NOTIFICATION:
        showFloatNotificationIfNeeded();
        break;
      default:
        LevelLogger.error(TAG,"not support act " + intent.getAction());
    }

  }
}
