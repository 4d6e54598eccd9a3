package com.iqiyi.feeds;

import com.iqiyi.App;

/**
 * Main process: reports the state of the runtime permissions once per start.
 */
public class PermissionInitializer extends AppModule {

    @Override
    public void onAppInit(App app) {
        super.onAppInit(app);
        if (App.isMainProcess(App.getCurrentProcess())) {
            PermissionReportUtils.reportPermissions();
        }
    }
}
