package com.iqiyi.feeds;

import android.os.Build;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.spkit.SPKit;

/**
 * Main process: asks the server which launcher icon to show, once the start is done.
 */
public class DynamicIconInitializer extends AppModule {

    /**
     * The last time an icon was shown, as stored; empty when none was.
     */
    static void fetchDynamicIcon() {
        String lastShowTime = SPKit.getInstance().getDefaultSP().getString("dynamic_icon_last_show_time");
        DynamicIconRequests.fetchDynamicIcon(Build.MANUFACTURER, lastShowTime);
    }

    @Override
    public void onAppInit(App app) {
        super.onAppInit(app);
        if (App.isMainProcess(App.getCurrentProcess())) {
            fetchDynamicIcon();
        }
    }
}
