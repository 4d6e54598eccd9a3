package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.commom.KPush;

/**
 * Main process: whether pushed messages show as notifications follows the user's notification
 * setting.
 */
public class PushBrowseHandler extends AppModule {

    @Override
    public void onAppInit(App app) {
        super.onAppInit(app);
        if (App.isMainProcess(App.getCurrentProcess())) {
            KPush.INSTANCE.enableNotification(PushSwitchManager.getInstance().isEnabled());
        }
    }
}
