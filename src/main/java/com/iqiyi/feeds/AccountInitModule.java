/*
 * Sets up account-related state early in startup and schedules a background emulator check.
 * onAttach initializes SPKit first, because the fresh-install test reads its settings prefs. It
 * then publishes the result in the static AppConfig.isFreshInstall, which the id-repair and
 * pingback-switch setup read right after. onCreate gives the passport code the application context
 * and class loader. onLateCreate starts a thread that ends the process if EmulatorDetector reports
 * an emulator.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import com.iqiyi.App;
import com.iqiyi.apmq.adapter.ClassLoaderFactory;
import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.datasource.network.api.AppConfig;
import com.iqiyi.ipassport.PassportApiClassLoaderFactory;
import com.iqiyi.passportcore.bridge.mq.PassportInstanceFactory;
import com.iqiyi.spkit.SPKit;

public class AccountInitModule extends AppModule {

    /**
     * True only when both markers of an earlier run are absent. The stored first-install version
     * must read 0 and the saved "qiyi_id_v1" id must be empty. If either one is present, the
     * install counts as an upgrade or a reinstall over kept data.
     */
    private boolean isFreshInstall(App app) {
        int firstInstallVer = SPKit.getInstance().getSettingSharedPrefs()
                .getInt("init_install_version");

        String qyId = BaseCoreConfig.getString(app.getApplication(), "qiyi_id_v1");

        return firstInstallVer == 0 && TextUtils.isEmpty(qyId);
    }


    @Override
    public void onAttach(final App app, ProcessInfo info) {
        super.onAttach(app, info);

        // Must come before isFreshInstall, which reads the settings prefs through this same SPKit
        // instance.
        SPKit.getInstance().init(app.getApplication());

        final boolean freshInstall = isFreshInstall(app);
        AppConfig.isFreshInstall = freshInstall;

        if (App.isMainProcess(info)) {
            // The id repair runs only in the main process; every process still gets the pingback
            // switch and the saved origin id below.
            QyIdFixManager.getInstance().init(app.getApplication(), AppConfig.isFreshInstall);
        }

        // Pingbacks are switched on with the inverse flag, so a fresh install passes false and an
        // existing install passes true.
        PingbackSwitch.getInstance().init(app.getApplication(), !AppConfig.isFreshInstall);

        OriginQyIdHolder.getInstance().saveOriginQyId(QyIdUtils.getQiyiId(app.getApplication()));
    }

    @Override
    public void onCreate(final App app, ProcessInfo info) {
        super.onCreate(app, info);

        PassportInstanceFactory.attachContext(app.getApplication());
        // The factory looks up the application's class loader on each call instead of holding a
        // copy.
        PassportApiClassLoaderFactory.init(new ClassLoaderFactory() {
            @Override
            public ClassLoader getClassLoader() {
                return app.getApplication().getClassLoader();
            }
        });
    }


    @Override
    public void onLateCreate(final App app, ProcessInfo info) {
        // The check can start a process to read /proc/cpuinfo, so it runs on its own thread. Any
        // exception counts as "not an emulator".
        new Thread() {
            @Override
            public void run() {
                try {
                    if (EmulatorDetector.isEmulator(app.getApplication())) {
                        System.exit(0);
                    }
                } catch (Exception e) {

                }
            }
        }.start();
    }

}
