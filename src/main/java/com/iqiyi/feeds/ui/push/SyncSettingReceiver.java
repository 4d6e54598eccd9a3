/*
 * Persists the push on/off switch through a broadcast: syncPushSetting sends an explicit broadcast
 * to this receiver with the flag as an extra, and onReceive writes that flag into the settings
 * shared preferences under "push setting key", which differs from the extra's key.
 */
package com.iqiyi.feeds.ui.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iqiyi.spkit.SPKit;

/**
 * 通过广播同步推送开关设置
 */
public class SyncSettingReceiver extends BroadcastReceiver {

    //推送开关
    public static final String KEY_IS_PUSH_ON = "key_isPushOn";

    final String tag = "SyncSettingReceiver";

    public static void syncPushSetting(Context context, boolean checked) {
        Intent intent = new Intent(context, SyncSettingReceiver.class);
        intent.putExtra(KEY_IS_PUSH_ON, checked);
        context.sendBroadcast(intent);
    }


    @Override
    public void onReceive(Context i_context, Intent intent) {
        if (intent == null) return;
        try {
            // A missing extra reads as true, so a broadcast without the flag turns push on.
            boolean isPushSettingOn = intent.getBooleanExtra(KEY_IS_PUSH_ON, true);
            SPKit.getInstance().getSettingSharedPrefs().putBoolean("push setting key", isPushSettingOn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
