/*
 * Application delegate that builds on App. It passes the process details and start timings
 * straight to the App constructor, then registers each startup module as an app lifecycle
 * listener.
 */
package com.iqiyi.feeds;

import android.app.Application;
import android.content.Intent;

import com.iqiyi.App;

public class FeedsAppLike extends App {


    public FeedsAppLike(Application application, int process, boolean isMainProcess, long applicationStart, long lapTime, Intent origIntent) {
        super(application, process, isMainProcess, applicationStart, lapTime, origIntent);
        // Each module is created once per construction of this delegate and registered in the
        // order written here. To add a startup step, register another listener in this list.
        addAppLifecycleListener(new LogSettingsModule());
        addAppLifecycleListener(new AccountInitModule());
        addAppLifecycleListener(new SessionModule());
        addAppLifecycleListener(new CoreInitModule());
        addAppLifecycleListener(new SdkInitModule());
        addAppLifecycleListener(new MainAppInitializer());
        addAppLifecycleListener(new UiProcessInitializer());
        addAppLifecycleListener(new PingbackInitializer());
        addAppLifecycleListener(new PassportInitializer());
        addAppLifecycleListener(new CrashReportModule());
        addAppLifecycleListener(new StatisticsLogger());
        addAppLifecycleListener(new HomeTabInitializer());
        addAppLifecycleListener(new ExtraInitModule());
        addAppLifecycleListener(new DynamicIconInitializer());
        addAppLifecycleListener(new AdAppInitializer());
        addAppLifecycleListener(new PingbackModule());
        addAppLifecycleListener(new ScheduledTaskInitializer());
        addAppLifecycleListener(new PushInitializer());
        addAppLifecycleListener(new PermissionInitializer());
        addAppLifecycleListener(new RewardToastInitializer());
        addAppLifecycleListener(new MainProcessInitializer());
        addAppLifecycleListener(new HistorySyncModule());
        addAppLifecycleListener(new PushBrowseHandler());
        addAppLifecycleListener(new ComPkgInitializer());
    }
}
