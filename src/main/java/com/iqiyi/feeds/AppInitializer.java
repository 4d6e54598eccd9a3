/*
 * Brings up the host application's shared services in a fixed order: the HTTP client with a
 * private cache directory and a pinned certificate, then the image loader and the static
 * application context holders. After those come the providers, a deferred passport initializer,
 * and the cross-process module layer with its passport and fingerprint registrars. The public
 * constructor runs all of this at once through init. getInstance builds an instance whose init has
 * not run, so whoever uses it must call init with a context.
 */
package com.iqiyi.feeds;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.List;

import org.velreren.basecore.imageloader.ImageLoader;

/**
 * 应用初始化类
 */
public class AppInitializer {

    private static final String TAG = "cby";
    private static AppInitializer sInstance;

    public AppInitializer(Context context) {
        init(context);
    }

    private AppInitializer() {
    }

    /** The host's initializer, whose init a host application calls with its context. */
    public static synchronized AppInitializer getInstance() {
        if (sInstance == null) {
            sInstance = new AppInitializer();
        }
        return sInstance;
    }

    /**
     * Finds this process's name by matching its pid against the running-process list, and returns
     * null when that list is null or no entry matches.
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    private void initModules(Context context) {
        String packageName = context.getPackageName();

        ModuleCommunicationManager.getInstance().setHostProcess(true);
        ModuleLog.init(context, getProcessName(context));
        ModuleCommunicationManager.getInstance().initApplication((Application) context.getApplicationContext());
        ModuleCommunicationManager.getInstance().init((Application) context.getApplicationContext(), getProcessName(context),
                isMainProcess(context), 5, true);

        PassportModuleRegistrar.registerPassport(context, packageName);
        FingerprintModuleRegistrar.registerFingerprint(context, packageName);


    }

    private boolean isMainProcess(Context context) {

        // A process counts as main only when its name equals the package name exactly, so a null
        // name from getProcessName gives false.
        return TextUtils.equals(getProcessName(context), context.getPackageName());
    }


    // 延迟初始化 Passport
    private void setupLazyInit(final Context context) {
        // The task is stored before the background check is queued, so it is already in place when
        // ensureInit(false) runs.
        LazyInitState.initTask = new LazyInitTask() {
            @Override
            public void execute() {
                GphonePassportClient.initPassport(context);
            }
        };
        JobManager.runAsync(new Runnable() {
            @Override
            public void run() {
                PassportInitChecker.ensureInit(false);
            }
        });


    }

    private void initProviders(Context context) {
        // Both objects are built only for what their constructors do, and the references are
        // dropped.
        new UserInfoTable(context);
        new FakeTableRegistrar(context);

    }

    private void initNetwork(Context context) {
        // 初始化 Http
        NetLog.setEnabled(true);
        // getDir creates this directory under the app's private data when it does not exist yet.
        NetworkClient.Options options = new NetworkClient.Options().setCacheDir(context.getDir("qiyi_http_cache", Context.MODE_PRIVATE));
        options.setCertificates(new InputStream[]{context.getResources()
                .openRawResource(com.iqiyi.feeds.passport.R.raw.global_sign_iqiyi)});
        NetworkClient.getInstance().init(context, options);
    }

    public void init(Context context) {
        initNetwork(context);
        initImageLoader(context);
        // The context given to init must itself be the Application object, or this cast throws
        // ClassCastException; the module steps below use getApplicationContext instead.
        AppContext.app = (Application) context;
        QyContext.appContext = context;
        initProviders(context);
        setupLazyInit(context);
        initModules(context);
    }

    protected void initImageLoader(final Context context) {
        ImageLoaderConfig imageloaderConfig = new ImageLoaderConfig.ImageLoaderConfigBuilder(context).build();
        ImageLoader.init(imageloaderConfig);
    }
}
