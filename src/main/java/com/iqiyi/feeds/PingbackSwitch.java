/*
 * Keeps a persisted on/off flag for pingback sending. init binds a context, a main-thread handler
 * and a private SharedPreferences file, then loads the stored state or seeds it from the enabled
 * argument. isEnabled and enable throw IllegalStateException before init, and resetDelayed and
 * cancelPending need the handler that init creates. enable switches on at once; resetDelayed
 * switches on after delayMs and then flushes the channel sinks.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.util.List;

/**
 * 控制PingBack发送
 */
public class PingbackSwitch{
    //TAG
    private final String TAG = PingbackSwitch.class.getSimpleName();
    //Context
    Context context;
    //Handler
    Handler handler;
    //Sharedprefs
    SharedPreferences prefs;

    //pingback sender switch
    //pingback 发送开关, 首次初始化并存入prefs，之后从缓存中读取
    private volatile int switchState = IPINGBACK_SWITCH_ON;
    /**SharedPerefs*/
    private final String prefsName = "com.iqiyi.news.pingbackswitch";
    /**pingback switch key*/
    private final String switchKey = "pbswitch";

    /**pingback 发送开启*/
    private static final int IPINGBACK_SWITCH_ON = 0x01;

    //单例
    private static PingbackSwitch instance;
    //pingback数量上限值
    private final int maxItems = 2000;
    //延迟开启时长
    private final int delayMs = 2000;
    //ctor
    private PingbackSwitch(){
    }

    /**
     * Lazily creates the single instance, which can't be used until init is called.
     */
    public static PingbackSwitch getInstance(){
        if (instance == null){
            synchronized (PingbackSwitch.class){
                if (instance == null){
                    instance = new PingbackSwitch();
                }
            }
        }

        return instance;
    }

    private void saveSwitch(int state){
        checkInit();
        prefs.edit()
                .putInt(switchKey, state)
                .apply();
    }

    private boolean isOn(int state){
        return state == IPINGBACK_SWITCH_ON;
    }

    private void checkInit(){
        if (context == null){
            throw new IllegalStateException("call init first");
        }
    }

    public void init(Context context, boolean enabled){
        if (context == null){
            throw new IllegalArgumentException("context is null");
        }

        // Each call rebinds the context, a handler on the main looper and the prefs file.
        this.context = context;
        this.handler = new Handler(this.context.getMainLooper());
        this.prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        PreferenceManager.getDefaultSharedPreferences(context);
        // Once a state is saved, it wins over enabled: init(ctx, false) stores 0, and a later
        // init(ctx, true) reads 0 and stays off.
        switchState = prefs.getInt(switchKey, -1);
        if (switchState == -1){
            //尚未保存过开关状态，按参数决定开或关
            switchState = (enabled ? IPINGBACK_SWITCH_ON : 0x00);
            saveSwitch(switchState);
        }
    }

    public boolean isOverLimit(List items){
        if (items != null){
            // Over the limit means strictly more than 2000 items; null or exactly 2000 items
            // return false.
            if (items.size() > maxItems){
                return true;
            }
        }
        return false;
    }

    public synchronized boolean isEnabled(){
        checkInit();
        return isOn(switchState);
    }

    public void enable(){
        checkInit();
        switchState = IPINGBACK_SWITCH_ON;
        saveSwitch(switchState);
    }

    /**
     * 2s后重新开启开关; what the channels queued while it was off is sent then.
     */
    public void resetDelayed(){
        // Clears this handler's what-0 messages before the new runnable is posted.
        cancelPending();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread after delayMs; if the switch is already on, nothing is
                // saved and no channel is flushed.
                if (switchState != IPINGBACK_SWITCH_ON) {
                    switchState = IPINGBACK_SWITCH_ON;
                    if (prefs != null){
                        saveSwitch(switchState);
                    }
                    // Flushes the five PingbackHelper channels in order and skips any channel
                    // without a sink.
                    for (PingbackHelper.Channel channel : new PingbackHelper.Channel[]{PingbackHelper.actPingback(),
                            PingbackHelper.appPingback(), PingbackHelper.pushPingback(), PingbackHelper.qosPingback(), PingbackHelper.qisoPingback()}) {
                        if (channel.sink != null) {
                            channel.sink.flush();
                        }
                    }
                }
            }
        }, delayMs);
    }

    public void cancelPending(){
        handler.removeMessages(0);
    }

}
