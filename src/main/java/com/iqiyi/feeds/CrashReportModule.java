/*
 * Configures crash reporting and installs a chained uncaught-exception handler. The Bugly callback
 * adds version, build, patch and install details to each report. When crashes repeat it calls
 * reportPendingCrashes, which clears caches and databases. The handler installed in onCreate
 * catches a few known errors itself: it exits quietly, re-extracts a native library, or records a
 * GL flag. Everything else goes to the handler that was in place before.
 */
package com.iqiyi.feeds;

import android.os.Build;
import android.os.SystemClock;

import com.iqiyi.App;
import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.datasource.network.api.AppConfig;
import com.iqiyi.libraries.utils.AppUtils;
import com.iqiyi.libraries.utils.FileUtils;
import com.iqiyi.spkit.SPKit;
import com.iqiyi.spkit.SettingSPKit;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class CrashReportModule extends AppCrashModule {
    /**
     * Formats a millisecond epoch time as "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
     * If formatting throws, it returns the string "0".
     */
    public static String formatTime(long mill) {
        Date d;
        String strs = "0";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            d = new Date(mill);
            strs = sdf.format(d);
            return strs;
        } catch (Exception e) {
            return strs;
        }
    }


    @Override
    protected CrashHandlerConfig createCrashConfig(final App app, ProcessInfo processInfo) {
        return new CrashHandlerConfig("YOUR_BUGLY_APP_ID",
                AppConfig.MKEY,
                true,
                new CrashReport.CrashHandleCallback() {
                    @Override
                    public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                        Map m = super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);

                        if (m == null) {
                            m = new HashMap();
                        }

                        m.put("APP_VERSION_CODE", String.valueOf(AppUtils.getAppVersionCode()));
                        String buildTimeStamp = "";

                        try {
                            // An unreadable asset leaves the timestamp empty, so the field becomes
                            // just "jenkins-mobile##".
                            buildTimeStamp = FileUtils.FileStreamToString(App.get().getAssets().open("build_time.xml"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        m.put("APP_BUILD_INFO", "jenkins-mobile##" + buildTimeStamp);


                        try {
                            HashMap<String, String> tinkerInfo = TinkerInfoProvider.getTinkerInfo(App.getInstance());
                            if (tinkerInfo != null) {
                                m.put("TINKER_INFO", tinkerInfo.toString());
                            } else {
                                m.put("TINKER_INFO", "null");
                            }

                            // The install version falls back to 0, and the first-open time is
                            // added only when a positive millisecond value is stored. Any
                            // exception in this block just drops these extra fields.
                            m.put("1ST_INSTALL_VERSION", "" + SettingSPKit.getInstance().getInt("init_install_version", 0));
                            long installTime = SettingSPKit.getInstance().getLong("long_new_install_mill_seconds", 0L);
                            if (installTime > 0) {
                                m.put("1ST_OPEN_TIME", "" + formatTime(installTime));

                            }
                        } catch (Exception e) {

                        }

                        // a second crash of these types within two minutes clears the caches
                        if (crashType == 0 || crashType == 2) {

                            // Wall-clock time is stored, so the value stays comparable across
                            // reboots. The 120000 ms window is two minutes.
                            long now = System.currentTimeMillis();
                            // Reads the previous crash time before writing the new one, so each
                            // crash is compared with the one before it. For example, a crash at
                            // 1,000,000 ms and another at 1,090,000 ms differ by 90,000 ms. That
                            // is below 120000, so caches are cleared.
                            if (now - LocalPrefStore.get(app.getApplication()).getLong("JAVA_CRASH") < 120000L) {
                                reportPendingCrashes();
                            }
                            LocalPrefStore.get(app.getApplication()).putLong("JAVA_CRASH", now);
                        }
                        // For this crash type, caches are cleared on every crash, with no time
                        // window.
                        if (crashType == 4) {
                            reportPendingCrashes();
                        }
                        return m;
                    }
                });
    }

    /**
     * Despite its name, this clears caches and databases. It then asks the split manager again for
     * the modules it has installed. Failures in that second step are ignored.
     */
    void reportPendingCrashes() {
        CacheCleaner.clearCachesAndDatabases();

        try {
            // Wraps the installed-module list in a new ArrayList before passing it back to
            // deferredInstall.
            ModuleManager.getInstance().getSplitManager().deferredInstall(new ArrayList(ModuleManager.getInstance().getSplitManager().getInstalledModules()));
        } catch (Exception e) {
            // ignore
        }
    }

    void installCrashHandler() {
        // The previous handler is kept so that errors this handler does not resolve still reach it
        // at the end.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // finalize() timeouts from the finalizer watchdog on Android 6.0 and below: exit quietly
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && !NotificationSettings.getInstance().isEnabled() &&
                        e instanceof TimeoutException && e.getMessage() != null &&
                        e.getMessage().matches("^([\\w$]+\\.)+finalize\\(\\) timed out after \\d+ seconds[\\S\\s]*")){
                    System.exit(2);
                    return;
                }


                if(e instanceof UnsatisfiedLinkError && e.getMessage() != null) {
                    String message = e.getMessage();

                    // A link error that mentions "mcto" makes the handler re-extract that library
                    // and log the result code. If the extraction succeeds, it returns without
                    // calling the previous handler, so the crash is not passed on.
                    if(message.contains("mcto")) {
                        int resultCode = MctoUnzip.unzip(App.get(), true);
                        StatisticsLogger.log(App.get(), "unzipmcto_inerr", resultCode);

                        if(MctoUnzip.isUnzipSuccess(resultCode)) {
                            return;
                        }
                    }
                }

                if (e instanceof RuntimeException && e.getMessage() != null) {
                    String message = e.getMessage();

                    if (message.contains("attachToGLContext")) {
                        // Records false under this key for later runs. It does not return, so the
                        // error still goes on to the checks below.
                        SPKit.getInstance().getDefaultSP().putBoolean("RuntimeException.SurfaceTexture.attachToGLContext", false);
                    }
                }

                // On an emulator the process exits with code 2 before the previous handler sees
                // the error.
                if (EmulatorDetector.isEmulator(App.get())) {
                    System.exit(2);
                    return;
                }

                // With no previous handler, an error that reaches this point is dropped.
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(t, e);
                }

            }
        });
    }

    @Override
    public void onCreate(App app, ProcessInfo info) {
        super.onCreate(app, info);

        installCrashHandler();

    }
}
