package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.commom.KPush;
import com.iqiyi.libraries.utils.AppUtils;

import venus.push.PushConst;

/**
 * Main process: starts the push channels, but only once the user has agreed to the privacy notice
 * (AgreementAction calls in again after the agreement).
 */
public class PushInitializer extends AppModule {
    static boolean pushStarted;

    public static synchronized void initPushIfNeeded(boolean agreed) {
        if (!agreed || pushStarted) {
            return;
        }
        pushStarted = true;
        // the push SDK's config from the app's own values: its push app id, device id (qyid),
        // version and install channel (the IM business is the package name)
        PushParams params = new PushParams();
        params.setAppId(PushConst.PUSH_APP_ID);
        params.setDeviceId(QyContext.getQiyiId(App.get()));
        params.setVersion(AppUtils.getAppVersionName());
        params.setChannelId(ChannelUtils.getChannel(App.get()));
        PushConfig.init(App.get(), params, false);
        KPush.INSTANCE.startWork(App.get());
    }

    @Override
    public void onAppInit(App app) {
        super.onAppInit(app);
        if (App.isMainProcess(App.getCurrentProcess())) {
            initPushIfNeeded(PrivacyGate.isPrivacyAgreed());
        }
    }
}
