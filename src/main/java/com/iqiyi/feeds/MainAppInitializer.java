package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;

/**
 * Main process: the dynamic plug-in loader, and the version check of AppVersionChecker.
 */
public class MainAppInitializer extends AppVersionChecker {

    @Override
    public void onProcessInit(App app, ProcessInfo info) {
        super.onProcessInit(app, info);
        if (!App.isMainProcess(info)) {
            return;
        }
        DynamicManager.init(app.getApplication());
    }
}
