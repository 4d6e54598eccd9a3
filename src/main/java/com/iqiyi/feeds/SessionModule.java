/*
 * Starts the session tracker in the main process only, during onAttach.
 */
package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;

public class SessionModule extends AppModule {

    @Override
    public void onAttach(App app, ProcessInfo info) {
        super.onAttach(app, info);
        if(!App.isMainProcess(info)) {
            return;
        }

        SessionTracker.getInstance().init(app.getApplication());
    }
}
