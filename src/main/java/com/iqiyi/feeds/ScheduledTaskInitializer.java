package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;

/**
 * Main process: the job scheduler that runs the app's queued and delayed background tasks.
 */
public class ScheduledTaskInitializer extends AppModule {

    @Override
    public void onProcessInit(App app, ProcessInfo info) {
        super.onProcessInit(app, info);
        if (App.isMainProcess(info)) {
            JobManager.init();
        }
    }
}
