package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;

import iqiyi.com.dynamic.umeng.MobclickAgent;

/**
 * Event statistics through the dynamically loaded umeng plug-in; enabled once the main process
 * has set it up.
 */
public class StatisticsLogger extends AppModule {
    static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void log(Context context, String eventId, int code) {
        MobclickAgent.onEvent(context, eventId, String.valueOf(code));
    }

    @Override
    public void onAppStart(App app) {
        super.onAppStart(app);
        if (App.isMainProcess(App.getCurrentProcess())) {
            MobclickAgent.init(app.getApplication(), false);
            enabled = true;
        }
    }
}
