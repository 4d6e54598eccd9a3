/*
 * Turns the level logger off, with level 7, before initializing Utils during onCreate.
 */
package com.iqiyi.feeds;

import android.app.Application;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.libraries.utils.Utils;

public class LogSettingsModule extends AppModule {
    private void configureLogging(Application app) {
        LevelLogger.setEnabled(false);
        LevelLogger.setLevel(7);
    }

    @Override
    public void onCreate(App app, ProcessInfo info) {
        super.onCreate(app, info);
        configureLogging(app.getApplication());
        Utils.init(app.getApplication());
    }

}
