package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.feeds.score.view.RewardToast;

/**
 * Main process: shows a reward toast whenever a completed task pays coins.
 */
public class RewardToastInitializer extends AppModule {

    @Override
    public void onProcessInit(App app, ProcessInfo info) {
        super.onProcessInit(app, info);
        if (App.isMainProcess(info)) {
            new RewardToast.RewardEventListener().register();
        }
    }
}
