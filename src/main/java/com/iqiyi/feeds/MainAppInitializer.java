package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.pay.api.PayInit;

/**
 * Main process: the dynamic plug-in loader and the dynamic settings it asks the server for, the
 * pay pages' set-up (PayInit, with this app as their host), and the version check of
 * AppVersionChecker.
 */
public class MainAppInitializer extends AppVersionChecker {

    @Override
    public void onProcessInit(App app, ProcessInfo info) {
        super.onProcessInit(app, info);
        if (!App.isMainProcess(info)) {
            return;
        }
        DynamicManager.initialize(app.getApplication());
        PayInit.getInstance().init(app.getApplication(), new AppPayProxy(app.getApplication()));
    }
}
