package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;

/**
 * Main process: builds the bottom tab config (its handler binds to the main looper here) and
 * registers the tab fragments.
 */
public class HomeTabInitializer extends AppModule {

    @Override
    public void onProcessInit(App app, ProcessInfo info) {
        super.onProcessInit(app, info);
        if (App.isMainProcess(info)) {
            HomeTabManager.getInstance();
        }
    }
}
