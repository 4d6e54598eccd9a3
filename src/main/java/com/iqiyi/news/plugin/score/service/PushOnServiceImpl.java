/*
 * Reads and writes the static flag AppConfig.pushSettingEnabled, so every caller in this process
 * sees the same value. Setting the flag also starts a push setting sync.
 */
package com.iqiyi.news.plugin.score.service;

import android.support.annotation.Keep;

import com.iqiyi.App;
import com.iqiyi.news.app.AppConfig;
import com.iqiyi.news.ui.push.SyncSettingReceiver;

@Keep
public class PushOnServiceImpl implements PushOnService {

    @Override
    public boolean isPushOn() {
        return AppConfig.pushSettingEnabled;
    }

    @Override
    public void setPushOn(boolean on) {
        AppConfig.pushSettingEnabled = on;
        // Runs after the flag is written, so anything it reads from AppConfig already holds the
        // new value.
        SyncSettingReceiver.syncPushSetting(App.get(), true);
    }
}
