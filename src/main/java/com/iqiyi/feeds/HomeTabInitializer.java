package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;

/**
 * Main process: builds the bottom tab config (its handler binds to the main looper here),
 * registers the tab fragments and preloads the tab animations.
 */
public class HomeTabInitializer extends AppModule {

    @Override
    public void onProcessInit(App app, ProcessInfo info) {
        super.onProcessInit(app, info);
        if (App.isMainProcess(info)) {
            HomeTabManager.getInstance();
            // The tab icons' Lottie animations, preloaded into AnimationCache for the tab views.
            LottieManager.init(app.getApplication());
            LottieManager.getInstance().preloadAll();
        }
    }
}
