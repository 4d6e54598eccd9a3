package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.commom.KPush;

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
        KPush.INSTANCE.init(App.get(), null);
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
