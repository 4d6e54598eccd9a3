/*
 * Runs the score-task setup late in app creation, after the base module's late work, and only in
 * the main process.
 */
package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.feeds.score.ScoreTaskPresenter;

/**
 * Main process, after the start: the score tasks.
 */
public class ExtraInitModule extends AppModule {

    @Override
    public void onLateCreate(App app, ProcessInfo info) {
        super.onLateCreate(app, info);
        if (App.isMainProcess(info)) {
            ScoreTaskPresenter.init();
        }
    }
}
