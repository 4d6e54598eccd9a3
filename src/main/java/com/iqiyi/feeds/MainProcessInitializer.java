/*
 * On process init, only the main process registers the startup popup manager and then queries its
 * config, in that order.
 */
package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;

public class MainProcessInitializer extends AppModule {

    @Override
    public void onProcessInit(App application, ProcessInfo processInfo) {
        super.onProcessInit(application, processInfo);
        if (App.isMainProcess(processInfo)) {
            StartupPopupManager.getInstance().register();
            StartupPopupManager.getInstance().queryConfig();
        }
    }
}
