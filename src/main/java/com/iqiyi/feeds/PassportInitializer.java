package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;

/**
 * Main process: the passport client and its modules (device, account, info edit).
 */
public class PassportInitializer extends AppModule {

    @Override
    public void onProcessInit(App app, ProcessInfo info) {
        super.onProcessInit(app, info);
        if (App.isMainProcess(info)) {
            GphonePassportClient.initPassport(app.getApplication());
        }
    }
}
