/*
 * Sets up Bugly crash reporting during the create step, after the base module's create steps,
 * using the config the subclass returns.
 */
package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * A start module that sets up crash reporting from the config its subclass makes.
 */
public abstract class AppCrashModule extends AppModule {

    protected abstract CrashHandlerConfig createCrashConfig(App app, ProcessInfo processInfo);

    @Override
    public void onCreate(App app, ProcessInfo info) {
        // Calls super first, so the base create steps run before crash reporting starts.
        super.onCreate(app, info);
        CrashHandlerConfig config = createCrashConfig(app, info);
        // A null config or a disabled one leaves crash reporting off.
        if (config == null || !config.enabled) {
            return;
        }
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(app.getApplication());
        strategy.setAppChannel(config.name);
        // Uploads reports only from the main process.
        strategy.setUploadProcess(App.isMainProcess(info));
        strategy.setCrashHandleCallback(config.callback);
        CrashReport.initCrashReport(app.getApplication(), config.tag, false, strategy);
    }
}
