package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.passportsdkagent.client.plugin.UserStateCache;

/**
 * Every process: the context the passport's device ids read (QyContext) and the login-state cache
 * the passport callbacks write. Main process: the passport
 * client and its modules (device, account, info edit), and the passport module that the
 * screens reach through ModuleCommunicationManager.
 */
public class PassportInitializer extends AppModule {

    @Override
    public void onProcessInit(App app, ProcessInfo info) {
        super.onProcessInit(app, info);
        QyContext.appContext = app.getApplication();
        UserStateCache.init(app.getApplication());
        if (App.isMainProcess(info)) {
            GphonePassportClient.initPassport(app.getApplication());
            ModuleCommunicationManager.getInstance().setProcessName(info.name);
            PassportModuleRegistrar.registerPassport(app.getApplication(), app.getApplication().getPackageName());
        }
    }
}
