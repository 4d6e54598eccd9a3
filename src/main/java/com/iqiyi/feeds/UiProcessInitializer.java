package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;

/**
 * Processes that show screens: the router, the Lottie cache and the player engine.
 */
public class UiProcessInitializer extends AppModule {

    @Override
    public void onProcessInit(App app, ProcessInfo info) {
        super.onProcessInit(app, info);
        if (!App.isUIProcess(info)) {
            return;
        }
        RouteNavigator.init(app.getApplication(), false);
        LottieManager.init(app.getApplication());
        PumaCupidManager.getInstance().setContext(app.getApplication()).initialize();
    }
}
