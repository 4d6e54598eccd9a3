/*
 * Runs the application's start-up inside the App host and splits the work by process.
 * onBaseContextAttached prepares the preference stores first, then onCreate runs the shared start
 * steps and branches into main-process, plugin-process or other-process setup, then finishes with
 * handleonCreateEnd. That last step posts a sticky AppInitEvent, and this instance, registered
 * with EventBusHelper during start-up, handles it in onAsyncInitEvent on a background thread,
 * where the heavier per-process work runs. The remaining subscriber methods react to remote
 * config, plugin, patch, health and switch results by writing preferences and updating helper
 * state. gAppTaskId, retryTime and the App static fields filled here are shared across all of
 * these paths.
 */
package com.iqiyi.news.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.App;
import com.iqiyi.downloadgo.DGoService;
import com.iqiyi.feeds.R;
import com.iqiyi.news.ImageLoaderInitializer;
import com.iqiyi.news.ServerConfig;
import com.iqiyi.news.RetrofitFactory;
import com.iqiyi.news.DeviceFingerprint;
import com.iqiyi.news.NetworkConfig;
import com.iqiyi.news.AnalyticsManager;
import com.iqiyi.news.CacheManagerFactory;
import com.iqiyi.news.ServiceLocator;
import com.iqiyi.news.OpenPingbackEvent;
import com.iqiyi.news.DynamicLoadedEvent;
import com.iqiyi.news.DynamicDownloadedEvent;
import com.iqiyi.news.MainActivityCreatedEvent;
import com.iqiyi.news.PatchLoadedEvent;
import com.iqiyi.news.PluginLoadedEvent;
import com.iqiyi.news.PluginInstallFinishedEvent;
import com.iqiyi.news.SwitchLoadedEvent;
import com.iqiyi.news.PluginReinstallHelper;
import com.iqiyi.news.PingbackHttpClient;
import com.iqiyi.news.LaunchInitializer;
import com.iqiyi.news.AppInitializer;
import com.iqiyi.news.AppContextHolder;
import com.iqiyi.news.QiyiIdProvider;
import com.iqiyi.news.AppCallbackRegistry;
import com.iqiyi.news.StatsReporter;
import com.iqiyi.news.AppEventReporter;
import com.iqiyi.news.ConfigManager;
import com.iqiyi.news.PingbackNetInfo;
import com.iqiyi.news.BackgroundWorker;
import com.iqiyi.news.NewsAutoConfigPingbackManager;
import com.iqiyi.news.OpenPingback;
import com.iqiyi.news.QosPingback;
import com.iqiyi.news.PushPingback;
import com.iqiyi.news.ServicePingbackManager;
import com.iqiyi.news.PingbackCommonParams;
import com.iqiyi.news.PingbackDeviceInfo;
import com.iqiyi.news.PingbackUserInfo;
import com.iqiyi.news.StartupTasks;
import com.iqiyi.news.BaiduLocManager;
import com.iqiyi.news.PluginInstaller;
import com.iqiyi.news.SkinManager;
import com.iqiyi.news.PluginManager;
import com.iqiyi.news.DefaultRequestFactory;
import com.iqiyi.news.ChannelConfig;
import com.iqiyi.news.ChestRewardPage;
import com.iqiyi.news.booter.service.JobScheduleService;
import com.iqiyi.news.booter.service.KeepAliveService;
import com.iqiyi.news.ExcludedPage;
import com.iqiyi.news.card.adapter.BlockTypeMap;
import com.iqiyi.news.ServiceBridge;
import com.iqiyi.news.CacheCleaner;
import com.iqiyi.news.DynamicReadyEvent;
import com.iqiyi.news.WidgetPreloader;
import com.iqiyi.news.IntentHelper;
import com.iqiyi.news.StorageInit;
import com.iqiyi.news.CrashInit;
import com.iqiyi.news.PatchManager;
import com.iqiyi.news.ServiceLauncher;
import com.iqiyi.news.EmojiHandler;
import com.iqiyi.news.AppInstallChecker;
import com.iqiyi.news.ReflectionHelper;
import com.iqiyi.news.TimeTicker;
import com.iqiyi.news.SystemChecker;
import com.iqiyi.news.PhoneStatusMonitor;
import com.iqiyi.news.PhoneStatusListener;
import com.iqiyi.news.PreloadHelper;
import com.iqiyi.news.ImageSettings;
import com.iqiyi.news.LifecycleHelper;
import com.iqiyi.news.ServiceHub;
import com.iqiyi.news.PingbackSdk;
import com.iqiyi.news.PingbackSdkBuilder;
import com.iqiyi.news.PingbackPageRegistry;
import com.iqiyi.news.ClearCacheEvent;
import com.iqiyi.news.PingbackServiceRegistry;
import com.iqiyi.news.AdTracker;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.AppInitCallback;
import com.iqiyi.news.EarlyInit;
import com.iqiyi.news.TaskExecutor;
import com.iqiyi.news.SdkAdapter;
import com.iqiyi.news.SharedPreferenceHelper;
import com.iqiyi.news.UserStateManager;
import com.iqiyi.news.ResourceHelper;
import com.iqiyi.news.CoreInitializer;
import com.iqiyi.news.PreCreateInit;
import com.iqiyi.news.LocalStorage;
import com.iqiyi.news.LaunchStats;
import com.iqiyi.news.HeaderInterceptor;
import com.iqiyi.news.StartInfoParser;
import com.iqiyi.news.PingbackRegistry;
import com.iqiyi.news.ImagePipelineConfigFactory;
import com.iqiyi.news.XcrashHelper;
import com.iqiyi.news.UgcConfigHelper;
import com.iqiyi.news.PlayerSettings;
import com.iqiyi.news.DownloadInitializer;
import com.iqiyi.news.LotteryHelper;
import com.iqiyi.news.LotteryAccessEvent;
import com.iqiyi.news.LotteryStartup;
import com.iqiyi.news.TagManager;
import com.iqiyi.news.ProcessChecker;
import com.iqiyi.news.SwitchHelper;
import com.iqiyi.news.NamedThreadPool;
import com.iqiyi.news.PushManager;
import com.iqiyi.news.EmojiHelper;
import com.iqiyi.news.AppInitEvent;
import com.iqiyi.news.FrescoInitializer;
import com.iqiyi.news.IntentRouter;
import com.iqiyi.news.BlockTypeRegistry;
import com.iqiyi.news.NotificationHelper;
import com.iqiyi.news.mq.event.ProcessEventBus;
import com.iqiyi.news.mq.util.ProcessUtil;
import com.iqiyi.news.network.events.HealthEvent;
import com.iqiyi.news.network.events.TagEvent;
import com.iqiyi.news.network.rxmethod.RxAction;
import com.iqiyi.news.plugin.baiduloc.BaiduLocPluginHelper;
import com.iqiyi.news.plugin.score.ScoreTaskPresenter;
import com.iqiyi.news.utils.JSON;
import com.iqiyi.news.utils.SystemUtil;
import com.iqiyi.news.widgets.article.X5CoreUtil;
import com.iqiyi.passportsdkagent.Passport;
import com.iqiyi.passportsdkagent.plugin.IClientPassportCallbackImpl;
import com.iqiyi.passportsdkagent.plugin.PassportAgent;
import com.iqiyi.spkit.APIHostSPKit;
import com.iqiyi.spkit.DefaultSPKit;
import com.iqiyi.spkit.SPKit;
import com.iqiyi.spkit.SettingSPKit;
import com.limpoxe.fairy.core.FairyGlobal;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import iqiyi.com.dynamic.umeng.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import log.Log;

import okhttp3.Interceptor;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.schedulers.Schedulers;

import unnamed.SdkInitializer;

import venus.DynamicEntities;
import com.iqiyi.article.data.PatchWrapperBean;
import venus.SwitchEntity;
import venus.channel.ChannelManager;
import venus.dynamic.DebugPluginEntity;
import venus.dynamic.SquareEntity;
import venus.dynamic.UGCEntity;
import venus.guess.GuessInterface.GuessSyncCenter;
import venus.weather.WeatherPrefence;

/**
 * 应用入口，按进程完成配置数据、打点、插件等模块的初始化
 */
public class NewsAppLike extends App {
    /**
     * Caps consecutive install attempts in ensurePlugins. With retryTime at 0, three failing calls
     * raise it to 1, 2 and 3; the fourth call sees 3 >= 3, resets the counter to 0 and returns
     * without trying; the fifth call starts a new cycle.
     */
    final int MAX_RETRY_COUNT = 3;
    /**
     * Assigned once per process in handleonCreateStart from RetrofitFactory.newTaskId() and stays
     * 0 before that; used to tag requests and reports, and onPluginLoaded ignores results that
     * carry any other id.
     */
    public static int gAppTaskId = 0;

    PhoneStatusListener mPhoneStatusListener;
    PhoneStatusMonitor mPhoneStatusMonitor;

    /**
     * Registered in handleonCreateEnd. It keeps this subscriber off the bus while any activity is
     * paused, puts it back on the next resume, and keeps the sticky AppInitEvent in place only
     * while an ActivityAtomReady is in the foreground.
     */
    Application.ActivityLifecycleCallbacks mActCallbackEventBus = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        // True only between a pause and the next resume, so register is called only after a
        // matching unregister. On the first resume after onCreate the flag is false, so the
        // registration made in handleonCreateStart is not repeated.
        boolean resubsribe = false;

        @Override
        public void onActivityResumed(Activity activity) {
            // Puts the sticky AppInitEvent back each time an ActivityAtomReady resumes;
            // onActivityPaused removes it again when that activity leaves the foreground.
            if (activity instanceof ActivityAtomReady) {
                EventBusHelper.postSticky(new AppInitEvent());
            }
            if (resubsribe) {
                resubsribe = false;
                EventBusHelper.register(NewsAppLike.this);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity instanceof ActivityAtomReady) {
                EventBusHelper.remove(AppInitEvent.class);
            }
            // Runs on every pause, whatever the activity type. Until the next resume, none of this
            // instance's @Subscribe methods receive events, including plugin and config results.
            EventBusHelper.unregister(NewsAppLike.this);
            resubsribe = true;
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
    boolean canaryInstalSwitch = true;

    /**
     * Atomic because ensurePlugins is reached from ASYNC subscribers, which can run on different
     * threads.
     */
    AtomicInteger retryTime = new AtomicInteger(0);

    /**
     * Passes the start-up arguments to App unchanged; all initialisation waits for
     * onBaseContextAttached and onCreate.
     */
    public NewsAppLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }


    /**
     * Installs all plugins through PluginManager, counting attempts in retryTime. Both
     * onMainActivityCreateEvent and onPluginInstallFinished call it, so a failed install is tried
     * again on the next such event until MAX_RETRY_COUNT is reached.
     */
    private void ensurePlugins() {
        if (retryTime.get() >= MAX_RETRY_COUNT) {
            retryTime.set(0);
            return;
        }

        retryTime.getAndAdd(1);

        // Success resets the counter, so the next trigger starts a fresh cycle of up to three
        // attempts.
        boolean result = PluginManager.getInstance().installAll(App.get());
        if (result) {
            retryTime.set(0);
        } else {
            // On failure, reports the install directory under the current task id and logs an
            // analytics event whose value is the attempt number as text, for example "2" after the
            // second failure.
            PluginReinstallHelper.reportInstall(gAppTaskId, PluginInstaller.installDir());
            MobclickAgent.onEvent(App.get(), "ReInstallPlugin", retryTime.get() + "");
        }
    }

    /**
     * Returns the global App.get() instance, so every caller here shares one context, the same one
     * the rest of the file reaches through App.get().
     */
    final Context getApplicationContext() {
        return App.get();
    }

    /**
     * Called from onBaseContextAttached, before onCreate runs. The preference kits are initialised
     * first because handleonCreateStart, initDebugConfig and handleonCreateMainProcess read from
     * them.
     */
    void beforeOnCreate() {
        SPKit.getInstance().init(getApplication());
        DefaultSPKit.init(getApplication());
        SettingSPKit.init(getApplication());
        APIHostSPKit.init(getApplication());
        StorageInit.init(getApplication());
        DGoService.goserviceContext = this.getApplicationContext();
        ImageLoaderInitializer.init(getApplication(), new AppInitCallback());
    }

    /**
     * Wraps whatever default uncaught-exception handler is installed at the time of the call. It
     * is called at the end of initBugly, after CrashInit.init and Bugly.init, so this filter sits
     * in front of whichever handler those calls leave in place.
     */
    void fixKnownCrashIssue() {
        Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            if (e instanceof NullPointerException) {
                StackTraceElement[] trace = e.getStackTrace();
                if (trace != null && trace.length > 0) {
                    // Any frame in the trace counts, not only the top one, and a frame must match
                    // both the class name and the method name.
                    for (StackTraceElement stackTrace : trace) {
                        if (TextUtils.equals("android.webkit.WebViewClassic$WebViewWorkerHandler", stackTrace.getClassName()) &&
                                TextUtils.equals("handleMessage", stackTrace.getMethodName())) {
                            // Returning without calling oldHandler means the previous handler
                            // never sees this NullPointerException.
                            return;
                        }
                    }
                }
            }
            // Every other throwable, including a NullPointerException with no matching frame, goes
            // to the previous handler unchanged.
            oldHandler.uncaughtException(t, e);
        });
    }

    /**
     * Final step of onAsyncInitEvent for every process; it does nothing.
     */
    void handleonAsyncInitEnd() {

    }

    /**
     * Main-process work run from onAsyncInitEvent on a background thread. It covers channel
     * handling, core services, downloads, SDK and launch setup, start-up reports, location,
     * notifications and scheduled jobs.
     */
    void handleonAsyncInitMain() {
        MobclickAgent.onEvent(App.get().getApplicationContext(), "appLike", Build.MANUFACTURER);

        // When a user channel name is pending in preferences, this handler adds a "search" tab
        // with id 82 at the front of the channel list. The key is removed as it is read, so this
        // happens once. Example: a stored name "abc" turns [a, b] into [search tab "abc", a, b]
        // and records position 0 under SP_USER_CHANNEL_IN_CHANNELS. If DEV_USE_URL is set, the
        // handler returns null instead of the list.
        ChannelManager.get().registInnerHandler(datas -> {
            if (AppConstants.DEV_USE_URL) {
                return null;
            }
            String str = DefaultSPKit.getInstance().getString(AppConstants.SP_USER_CHANNEL);
            if (StringUtils.isNotEmpty(str)) {
                DefaultSPKit.getInstance().remove(AppConstants.SP_USER_CHANNEL);
                // A null list is replaced with an empty one, so the pending channel still shows up
                // as the only entry.
                if (datas == null) {
                    datas = new ArrayList<ChannelEntity>();
                }
                ChannelEntity.ChanelEntityInner ce = new ChannelEntity.ChanelEntityInner();
                ce.name = str;
                ce.alias = "search";
                ce.id = 82;
                ChannelEntity cce = new ChannelEntity();
                cce.style = "other.tab";
                cce.alias = "search";
                cce.channel = ce;
                datas.add(0, cce);

                DefaultSPKit.getInstance().putInt(AppConstants.SP_USER_CHANNEL_IN_CHANNELS, 0);
            }

            return datas;
        });

        ChannelManager mgr = ChannelManager.get();
        // Only existing users refresh their channels here. isNewUser is set in
        // handleonCreateMainProcess when no version code is stored.
        if (!App.isNewUser) {
            mgr.update_user_channels();
        }

        DeviceFingerprint.init(App.get());

        // Both Exception and Error are caught. A failure stops the rest of this block but not the
        // rest of the method; for example, if ServiceHub.init throws, DownloadInitializer and
        // PlayerSettings are skipped, while SdkInitializer and later steps still run.
        try {
            CoreInitializer.init();
            ServiceHub.init(this.getApplicationContext());
            ServiceHub.getInstance().start(this.getApplication());
            LifecycleHelper.init(getApplication());
            // These callbacks give the download module signature URL parameters and request
            // headers on demand, instead of fixed values captured now.
            DownloadInitializer.init(this.getApplication(), new DownloadInitializer.SignatureIviaProvider() {
                @Override
                public String getUrlParams() {
                    return SdkAdapter.getSignatureParams();
                }

                @Override
                public Map<String, String> getHeaders() {
                    return AppContextHolder.getHeaders(App.get());
                }
            });

            PlayerSettings.showPlayerType = DefaultSPKit.getInstance().getBoolean("BOOL_SHOW_PLAYER_TYPE", false);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }


        SdkInitializer.init();

        LaunchInitializer.init();

        // The first-start app event is reported only when SystemUtil.isOlderUserCheck returns
        // false for the "isNotFirstStartApp" key.
        if (!SystemUtil.isOlderUserCheck("isNotFirstStartApp")) {
            AppEventReporter.report(gAppTaskId, true, false, false);
        }

        StatsReporter.report(gAppTaskId, 1, "1", "-1", "0", "0");

        RetrofitFactory.getInstance().init(gAppTaskId, "1011", QiyiIdProvider.getId());
        // The device pingback runs only for installs that AppInstallChecker does not report as
        // fresh. Posting it with a 0 ms delay makes it run later on TaskExecutor instead of
        // inline.
        if (!AppInstallChecker.isFreshInstall()) {
            TaskExecutor.postDelayed(() -> {
                DevicePingbackDelivery.getInstance().deliver(App.get(), true);
            }, 0);
        }

        WidgetPreloader.preload();

        SwitchHelper.init(ConfigManager.getConfig());

        // Uses QosPingback.appStartTime, set earlier in handleonCreateMainProcess; this method
        // runs only in the main process, where that value is set.
        sendAppLanchTimePingback();
        // Location setup and ServiceBridge.init share one try block, so an exception from
        // BaiduLocManager skips ServiceBridge.init.
        try {
            // The location listener passes each new location to PushManager and clears it there
            // when the location is cleared.
            BaiduLocManager.getInstance().init(this.getApplicationContext());
            BaiduLocManager.getInstance().setListener(new BaiduLocListener() {
                @Override
                public void onLocChanged(BDLocation location) {
                    PushManager.getInstance().bindLocation(location);
                }

                @Override
                public void onCleared() {
                    PushManager.getInstance().clearLocation();
                }
            });

            ServiceBridge.getInstance().init(this.getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }

        BaiduLocPluginHelper.initLocationHelper();

        StartupTasks.run();

        NotificationHelper.init(App.get().getApplicationContext());

        // JobScheduler first appeared in API 21 (Lollipop), so older devices skip the job service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduleService.startJobService();
        }

        ResourceHelper.init();

        initBaiduInvoke();
    }

    /**
     * In the plugin process, the async phase only starts the keep-alive service.
     */
    void handleonAsyncInitPlugin() {
        KeepAliveService.startKeepAlive();
    }

    /**
     * Runs first in onAsyncInitEvent for every process, before any process-specific branch.
     */
    void handleonAsyncInitStart() {
        AppInstallChecker.initProcess();
        SystemUtil.init(this.getApplication());
    }

    /**
     * Last step of onCreate in every process. Crash reporting is set up first, then the sticky
     * AppInitEvent is posted, then activity callbacks are registered. In the main process it also
     * schedules a delayed runtime-config load.
     */
    void handleonCreateEnd() {

        initBugly();

        // This instance registered itself in handleonCreateStart, so this post reaches
        // onAsyncInitEvent, which runs on a background thread (ThreadMode.ASYNC). That moves the
        // handleonAsyncInit* work out of onCreate.
        EventBusHelper.postSticky(new AppInitEvent());

        App.get().registerActivityLifecycleCallbacks(mActCallbackEventBus);

        if (AppInstallChecker.isMainProcess()) {
            // Runs after 10 * 1000 = 10000 ms. The reports before and after AppRuntimeConfig.load
            // differ only in their last argument, false and then true.
            syncExecute(new Runnable() {
                @Override
                public void run() {
                    AppTaskReporter.report(App.get(), false, App.getsNews0gPingback(), false);
                    AppRuntimeConfig.load();
                    AppTaskReporter.report(App.get(), false, App.getsNews0gPingback(), true);
                }
            }, 10 * 1000);
        }

    }

    /**
     * Main-process setup. The order matters: request and header setup in initDatasourceApi comes
     * before network users, isNewUser is settled before initBugly and the async channel update
     * read it, and the cache manager exists before initDatabase uses it.
     */
    void handleonCreateMainProcess() {
        APP_START_TIME = System.currentTimeMillis();

        initLikeEmojiHandler();

        initDatasourceApi();

        if (TagManager.isEnabled()) {
            TagManager.load(this.getApplicationContext(), gAppTaskId);
        }

        QosPingback.appStartTime = System.currentTimeMillis();

        AppConfig.isChannelChanged = SharedPreferenceHelper.getInstance(App.get()).getBoolean("is_channel_changed", false);

        IntentHelper.getInstance().init(App.get());

        AppInitializer.getInstance().init(this.getApplicationContext());

        // A missing stored version code (0) marks a new user. Codes below 14 set three first-run
        // flags to true, so the first-run checks treat these upgrades as returning users. Example:
        // stored 12 sets all three flags; 14 or more changes nothing.
        int versionCode = SPKit.getInstance().getSettingSharedPrefs().getInt("version_code");
        if (versionCode == 0) {
            App.isNewUser = true;
        } else {
            if (versionCode < 14) {
                LocalStorage.getInstance(App.get()).putBoolean("isNotFirstloadingfeeds", true);
                LocalStorage.getInstance(App.get()).putBoolean("isNotFirstShowInstruction", true);
                LocalStorage.getInstance(App.get()).putBoolean("isNotFirstStartApp", true);
            }
        }
        initAppTimer();

        // The factory must be initialised before create(). The result goes into the static
        // sCacheManager, which initDatabase queries below.
        CacheManagerFactory.init(getApplication());
        sCacheManager = CacheManagerFactory.create();
        ServiceLocator.register(sCacheManager);

        //注册卡片类型映射表
        BlockTypeRegistry.register(new BlockTypeMap());

        /***************************************************************** 初始化UGC start ****************************************************************/

        //读取白名单
        inWhiteList = SPKit.getInstance().getSettingSharedPrefs().getBoolean("BOOL_IN_WHITE_LIST", false);
        //初始化配置
        ugcEnable = SPKit.getInstance().getSettingSharedPrefs().getBoolean("BOOL_UGC_ENABLE", true);
        // Falls back to the UGCEntity defaults. onDynamicLoaded writes these keys from remote
        // config, so new values take effect only on the next start of the process.
        ugcMinShotTime = SPKit.getInstance().getSettingSharedPrefs().getLong("LONG_UGC_MIN_SHOT_TIME", UGCEntity.DEFAULT_MIN);
        ugcMaxShotTime = SPKit.getInstance().getSettingSharedPrefs().getLong("LONG_UGC_MAX_SHOT_TIME", UGCEntity.DEFAULT_MAX);
        // Copies the UGC values just read into StartInfoParser, so it must follow those reads.
        initSharedParamsWithUGC();
        ServiceLocator.getInstance().getSquareService().setEnabled(squareEnable);
        initDatabase();
        /***************************************************************** 初始化UGC end ****************************************************************/

        sPushPingback = new PushPingback(getApplication());
        // Fills the App static pingback fields. PingbackRegistry is pointed at the auto-config
        // manager so other code can reach it from there.
        sQosPingback = new QosPingback(getApplication());
        sServicePingbackManager = new ServicePingbackManager(getApplication());
        sNewsAutoConfigPingbackManager = new NewsAutoConfigPingbackManager(getApplication());
        PingbackRegistry.pingbackManager = sNewsAutoConfigPingbackManager;

        sOpenPingbackManager = new OpenPingback(getApplication());
        // Creates the phone status monitor before the pingback SDK is set up; its listener's
        // onNetChanged later calls PingbackSdk.getInstance().
        initcellphoneMonitor();
        initPingbackSDK();

        AdTracker.init(App.get().getApplicationContext(), true);
        AnalyticsManager.getInstance().init(App.get().getApplicationContext(), AppConfig.MKEY);
        saveInitInstallVersion();
        readLaunchCount();
        MobclickAgent.onEvent(this.getApplication(), "appCreate", Build.MANUFACTURER);

        PushManager.getInstance().init(getApplication());
        PushManager.getInstance().setEnabled(AppConfig.isPushEnabled());

        SystemChecker.check();

        ScoreTaskPresenter.init();

        ServiceLocator.getInstance().getStartupService().start();

        RxAction.reportFirstInstall(this.getApplicationContext());

        LotteryStartup.start();
    }

    /**
     * Other processes add nothing at this stage beyond the shared start and end steps.
     */
    void handleonCreateOtherProcess() {}

    /**
     * The plugin process needs only request setup and the pingback SDK. The connectivity listener
     * in initcellphoneMonitor calls this method again when the network comes back.
     */
    void handleonCreatePluginProcess() {
        initDatasourceApi();
        initPingbackSDK();
    }

    /**
     * First process-specific step in every process. The channel key is copied into AppConfig.MKEY
     * and StatsReporter before initBugly and initDatasourceApi read it, and this instance
     * registers on the bus before handleonCreateEnd posts AppInitEvent.
     */
    void handleonCreateStart() {
        EarlyInit.init(this.getApplication());
        ServerConfig.init(this.getApplication());

        boolean isOldUser = SystemUtil.getIsOldUser(this.getApplicationContext(), "isNotFirstStartApp");
        UserStateManager.getInstance().init(this.getApplicationContext(), isOldUser);

        AppConfig.loadSettings();

        initTinker();
        ChannelConfig.getInstance(this.getApplication()).load(this.getApplication());
        AppConfig.MKEY = ChannelConfig.getChannelKey();
        StatsReporter.channelKey = AppConfig.MKEY;

        // A new id for each process start; later requests, reports and the plugin-result filter
        // all use it.
        gAppTaskId = RetrofitFactory.newTaskId();

        SdkAdapter.init(this.getApplication());

        ResourceHelper.init(this.getApplication());

        // Off by default in each process; onDynamicLoaded can turn it on through handleSwitch and
        // then call init.
        XcrashHelper.enabled = false;

        // When the checker says this process should not live, it flushes analytics through
        // onKillProcess and calls System.exit(0), so nothing after this point runs.
        if (AppInstallChecker.shouldKillProcess()) {
            MobclickAgent.onKillProcess(App.get());
            System.exit(0);
        }

        ServiceLauncher.getInstance().launch(App.get());

        // Must come before handleonCreateEnd, or the AppInitEvent posted there would not reach
        // onAsyncInitEvent.
        EventBusHelper.register(this);

        initDebugConfig();

        initTingYun();

        initFresco(this.getApplication());

        initExecutor();

        LaunchStats.record();
    }

    /**
     * APP中定时器
     */
    void initAppTimer() {
        // On each tick, asks DeliveryPingback to check its delivery cycle on an async thread,
        // passing this instance.
        mTimeTicker = new TimeTicker(getApplication());
        mTimeTicker.addListener(time -> {
            DeliveryPingback.getInstance().checkDeliveryCycleOnAsyncThread(NewsAppLike.this, false);
        });
    }

    void initBaiduInvoke() {
        // Delayed by 2 * 1000 = 2000 ms through syncExecute. The exception is caught inside the
        // runnable so it does not reach the executor.
        syncExecute(new Runnable() {
            @Override
            public void run() {
                try {
                    BaiduRequest.invokeExtension(App.get(), "install", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2 * 1000);
    }

    /**
     * Sets up crash reporting with the channel key as the app channel. The crash callback adds the
     * P1 common pingback parameter as "PPCOM"; String.valueOf turns null into the text "null".
     * Returning null adds no extra map or bytes.
     */
    void initBugly() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(App.get());
        strategy.setAppChannel(AppConfig.MKEY);
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int i, String s, String s1, String s2) {
                String paopao = App.get().getPingbackCommonParams().getP1();
                strategy.putUserDataValue("PPCOM", String.valueOf(paopao));
                return null;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int i, String s, String s1, String s2) {
                return null;
            }
        });
        // Automatic upgrade checks run only in the main process for existing users; a plugin
        // process or a new user turns them off.
        if (!AppInstallChecker.isMainProcess() || App.isNewUser) {
            Beta.autoCheckUpgrade = false;
        }
        Beta.autoDownloadOnWifi = true;
        CrashInit.init(this.getApplicationContext());
        Bugly.init(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
        fixKnownCrashIssue();
    }

    void initDatabase() {
        // A one-item Observable runs queryLastTopic on the io scheduler, away from the calling
        // thread; the "" value is never used.
        Observable.just("")
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(s -> sCacheManager.getSquareCache().queryLastTopic());
    }

    /**
     * Shared by the main and plugin processes and called again when connectivity returns. Both
     * HTTP stacks get their own HeaderInterceptor instance built from the same context.
     */
    void initDatasourceApi() {
        AppInitializer.getInstance().init(get());
        NetworkConfig.setup(new DefaultRequestFactory(), new HeaderInterceptor(this.getApplicationContext()));
        PingbackHttpClient.setInterceptors(new Interceptor[]{new HeaderInterceptor(this.getApplicationContext())});

        // AppContextHolder is given the context first and its fixed parameters second.
        AppContextHolder.init(App.get());

        AppContextHolder.init(AppConfig.MKEY, "0", 1019, "1011");

        WeatherPrefence.get().init(App.get());

        // Each time the parameters are built, it reads AppForceCloseReporter.getAndClear() and
        // adds "v_fc" as "1" for true or "0" for false.
        AppContextHolder.setListener(params -> {
            params.put("v_fc", AppForceCloseReporter.getAndClear() ? "1" : "0");
            return params;
        });

        // The login state is read from Passport each time it is asked for, so it is never cached
        // here.
        AppCallbackRegistry.register(new AppCallback() {
            @Override
            public boolean isLogin() {
                return Passport.isLogin();
            }
        });

        ConfigManager.setLabels(
                get().getString(R.string.c0),
                get().getString(R.string.bx),
                get().getString(R.string.by)
        );
    }

    void initDebugConfig() {
        // APP_DEBUG follows the manifest's debuggable flag, and Log.setIsDebug below uses the same
        // value.
        APP_DEBUG = (this.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        canaryInstalSwitch = false;

        // One stored preference (default false) sets the proxy option for both NetworkConfig and
        // PingbackHttpClient, so the two always agree.
        boolean isOpenNetworkProxy = SPKit.getInstance().getSettingSharedPrefs().getBoolean("bool_network_allow_proxy", false);
        NetworkConfig.setProxy(isOpenNetworkProxy);
        PingbackHttpClient.setProxy(isOpenNetworkProxy);
        Log.setIsDebug(APP_DEBUG);
        FairyGlobal.b(true);

    }

    void initExecutor() {
        mThreadPool = new NamedThreadPool("NewsAppLike", 1, 1);
    }

    /**
     * 初始化Fresco
     */
    synchronized public void initFresco(Context context) {
        try {
            PingbackHttpClient.setImageConfig(new ImagePipelineConfigFactory());
            FrescoInitializer.init();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    void initLikeEmojiHandler() {
        EmojiHelper.init(App.get(), new EmojiHandler());
    }

    //初始化passport
    void initPassport() {
        PassportAgent.getInstance().setPluginStateCheck(PluginManager.getInstance());
        PassportAgent.getInstance().init(App.get());
        //登陆状态管理
        PassportAgent.getInstance().setCallback(IClientPassportCallbackImpl.getInstance());
    }

    /**
     * Builds the pingback SDK from fresh common, device, network and user info objects plus the
     * current action-pingback store.
     */
    void initPingbackSDK() {
        PingbackSdkBuilder builder = PingbackSdkBuilder.newBuilder()
                .setCommonParams(new PingbackCommonParams())
                .setDeviceInfo(new PingbackDeviceInfo())
                .setActPingback(App.getActPingback())
                .setNetInfo(new PingbackNetInfo())
                .setUserInfo(new PingbackUserInfo())
                .setCallback(new PingbackSdk.Callback() {

                    // When the SDK registers a new store, its parameter filter is copied onto the
                    // old store, if there is one, before App switches to the new store, so code
                    // still holding the old store filters the same way.
                    @Override
                    public void onActPingbackRegistered(ActionPingbackStore store) {
                        ActionPingbackStore old = App.getActPingback();
                        if (old != null) {
                            old.setParameterFilter(store.getParameterFilter());
                        }

                        App.setActPingback(store);
                    }

                });

        PingbackSdk.init(this.getApplication(), builder.build());

        // These two page classes are excluded from pingback page tracking.
        PingbackPageRegistry registry = new PingbackPageRegistry();
        registry.exclude(ChestRewardPage.class);
        registry.exclude(ExcludedPage.class);
        PingbackServiceRegistry.getInstance().register(registry);
    }

    void initSharedParamsWithUGC() {
        StartInfoParser.ugcEnabled = ugcEnable;
        StartInfoParser.ugcMinShotTime = ugcMinShotTime;
        StartInfoParser.ugcMaxShotTime = ugcMaxShotTime;
        // Joins the "videougc" resource path with the platform separator; for example, a directory
        // ".../videougc" gives ".../videougc/libmtcnn.so".
        StartInfoParser.mtcnnModelPath = ResourceHelper.getPath("videougc") + File.separator + "libmtcnn.so";
        // The stored count defaults to 0 when the key is absent.
        StartInfoParser.videoUgcCount = DefaultSPKit.getInstance().getInt("videougc", 0);
    }

    void initStetho() {
        try {
            // Called through reflection, so the Stetho class need not be present at compile time;
            // any failure is caught and logged.
            ReflectionHelper.invoke("com.facebook.stetho.Stetho", "initializeWithDefaults", new Object[]{App.get()}, new Class[]{Context.class});
        } catch (Exception e) {
            android.util.Log.e("ERROR", e.getMessage());
        }
    }

    void initTingYun() {
    }

    void initTinker() {
    }

    void initcellphoneMonitor() {
        // On reconnect, existing users re-run handleonCreatePluginProcess (request setup and
        // pingback SDK) in whichever process owns the monitor; new users do nothing. On
        // disconnect, it unbinds the push token, stops location, finishes the app and tells two
        // pingback helpers.
        mPhoneStatusListener = new PhoneStatusListener() {
            @Override
            public void onConnectionChanged(boolean isOn) {
                if (isOn) {
                    if (!App.isNewUser) {
                        handleonCreatePluginProcess();
                    }
                } else {
                    PushManager.getInstance().unbindToken();
                    LocationHelper.stopLocation();
                    IntentHelper.getInstance().finishAppForDisconnected();
                    PhoneNumberPingback.getInstance().handleNetUnavaliable();
                    NetworkPingback.getInstance().handleNetUnavaliable();
                }
            }

            @Override
            public void onNetChanged(int netType) {
                // Any change in network type refreshes the pingback SDK's network info.
                PingbackSdk.getInstance().updateNetWork();
            }
        };
        mPhoneStatusMonitor = new PhoneStatusMonitor(getApplication(), mPhoneStatusListener);
    }

    //接收APP初始化完成事件
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onAsyncInitEvent(AppInitEvent event) {
        // Runs once for each delivered AppInitEvent. Other processes get only the start and end
        // steps, with no branch-specific work.
        handleonAsyncInitStart();
        //主进程单独工作
        if (AppInstallChecker.isMainProcess()) {
            handleonAsyncInitMain();
        } else if (ProcessChecker.isPluginProcess(this.getApplication())) {
            handleonAsyncInitPlugin();
        }
        handleonAsyncInitEnd();
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // The earliest hook: super runs first, then beforeOnCreate, so the preference stores are
        // ready before onCreate.
        super.onBaseContextAttached(base);
        beforeOnCreate();
    }

    @Override
    public void onCreate() {
        // After PreCreateInit and the shared start steps, exactly one branch below runs, decided
        // by the process checks.
        super.onCreate();
        PreCreateInit.run();
        ButterKnife.setDebug(false);
        handleonCreateStart();
        if (AppInstallChecker.isMainProcess()) { //主进程
            initPassport();
            handleonCreateMainProcess();
        } else if (ProcessChecker.isPluginProcess(getApplication())) {//插件进程
            // From Android 9 (API 28, above O_MR1), each process that uses WebView needs its own
            // data directory suffix, set before any WebView is used. The main process keeps the
            // default directory.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                WebView.setDataDirectorySuffix("plugin"); // 兼容android pie
            }
            handleonCreatePluginProcess();
            initPassport();
        } else { //其他进程
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                WebView.setDataDirectorySuffix("other"); // 兼容android pie
            }
            handleonCreateOtherProcess();
        }
        // These run in every process, after the branch-specific setup.
        PluginInstaller.init(this.getApplication(), R.layout.qd);
        BackgroundWorker.init(App.get().getApplicationContext());
        // For each request, the key is computed through AppContextHolder.getSec.
        BackgroundWorker.getInstance().start(this.getApplication(), new BackgroundWorker.SecurityKeyProvider() {
            @Override
            public String getKey(String request) {
                return AppContextHolder.getSec(App.get(), true, request, "");
            }
        });
        // Runs last, so the sticky AppInitEvent goes out only after all synchronous setup is done.
        handleonCreateEnd();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onDynamicDownloaded(DynamicDownloadedEvent event) {
        // Every download is passed to ResourceHelper first. Names "x5webview" and "tag" also start
        // the X5 core or reload tags; an empty name gets only the ResourceHelper call.
        ResourceHelper.handleDownloaded(event);
        if (!TextUtils.isEmpty(event.name) && event.name.equals("x5webview")) {
            X5CoreUtil.initX5Core();
        } else if (!TextUtils.isEmpty(event.name) && event.name.equals("tag")) {
            TagManager.load(getApplicationContext(), gAppTaskId);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onDynamicLoaded(DynamicLoadedEvent event) {
        // Acts only on a successful result with a payload. Everything sits in one try block, so an
        // exception partway through, such as a parse error in privacyForceShow, skips every later
        // step for this event.
        if (event.isSuccess() && event.data != null && ((DynamicEntities) event.data).data != null) {
            try {
                if (((DynamicEntities) event.data).data.privacyForceShow != null && ((DynamicEntities) event.data).data.privacyForceShow.size() > 0) {
                    // Only the first list element is parsed; the version read from it is stored as
                    // an int.
                    String dataString = ((DynamicEntities) event.data).data.privacyForceShow.get(0);
                    JSONObject dataJson = JSON.parseObject(dataString);
                    int version = DynamicEntities.getPrivacyBigVersion(dataJson);
                    SPKit.getInstance().getDefaultSP().putInt("INT_PRIVACY_BIG_VERSION", version);

                }

                if (((DynamicEntities) event.data).data.privacy != null && ((DynamicEntities) event.data).data.privacy.size() > 0) {
                    String dataString = ((DynamicEntities) event.data).data.privacy.get(0);
                    JSONObject dataJson = JSON.parseObject(dataString);
                    // The first privacy element decides the "show_privacy" flag.
                    boolean showDot = DynamicEntities.getShowPrivacy(dataJson);
                    SPKit.getInstance().getDefaultSP().putBoolean("show_privacy", showDot);

                }
                GuessSyncCenter.bettingText = ((DynamicEntities) event.data).data.bettingText;
                ResourceHelper.updateModules(((DynamicEntities) event.data).data.module);

                ImageSettings.update(((DynamicEntities) event.data).data.watermark);
                PreloadHelper.update(((DynamicEntities) event.data).data.preload);
                ScoreTaskPresenter.updateTaskTab(((DynamicEntities) event.data).data.taskTab);
                UgcConfigHelper.update(((DynamicEntities) event.data).data.ugc);

                // 处理默认显示频道ID
                long defaultChannelId = DynamicEntities.getEnterDefaultChannel((((DynamicEntities) event.data).data.channel));
                String from = DynamicEntities.getEnterDefaultChannelStyle(((DynamicEntities) event.data).data.channel);

                SPKit.getInstance().getDefaultSP().putLong("enter_default_channel", defaultChannelId);
                SPKit.getInstance().getDefaultSP().putString("enter_default_channel_STYLE", from);

                List<String> debugPlugins = ((DynamicEntities) event.data).data.debugpluginConfig;
                if (debugPlugins != null && debugPlugins.size() > 0) {
                    String json = debugPlugins.get(0);
                    DebugPluginEntity entity = JSON.parseObject(json, DebugPluginEntity.class);
                    // An empty plugin version removes the key instead of storing "". The two URLs
                    // are written only when non-empty, so earlier values stay otherwise.
                    if (TextUtils.isEmpty(entity.pluginVersion)) {
                        SPKit.getInstance().getDefaultSP().remove("pecker_plugin_version");
                    } else {
                        SPKit.getInstance().getDefaultSP().putString("pecker_plugin_version", entity.pluginVersion);
                    }

                    if (!TextUtils.isEmpty(entity.debugPluginUrl)) {
                        SPKit.getInstance().getDefaultSP().putString("debug_plugin_url", entity.debugPluginUrl);
                    }

                    if (!TextUtils.isEmpty(entity.releasePluginUrl)) {
                        SPKit.getInstance().getDefaultSP().putString("release_plugin_url", entity.releasePluginUrl);
                    }
                }

                //square、ugc动态配置
                if (((DynamicEntities) event.data).data.feature != null) {
                    // These flags go to the settings preferences that handleonCreateMainProcess
                    // reads, so changes apply on the next process start.
                    SquareEntity squareEntity = ((DynamicEntities) event.data).data.feature.square;
                    if (squareEntity != null) {
                        SPKit.getInstance().getSettingSharedPrefs().putBoolean("BOOL_SQUARE_ENABLE", squareEntity.enable);
                        SPKit.getInstance().getSettingSharedPrefs().putBoolean("BOOL_IN_WHITE_LIST", squareEntity.inWhiteList);
                    }

                    UGCEntity ugcEntity = ((DynamicEntities) event.data).data.feature.ugc;
                    if (ugcEntity != null) {
                        SPKit.getInstance().getSettingSharedPrefs().putBoolean("BOOL_UGC_ENABLE", ugcEntity.isEnable());
                        SPKit.getInstance().getSettingSharedPrefs().putLong("LONG_UGC_MIN_SHOT_TIME", ugcEntity.getMin());
                        SPKit.getInstance().getSettingSharedPrefs().putLong("LONG_UGC_MAX_SHOT_TIME", ugcEntity.getMax());
                        // Upload time bounds are written only when the range is present; otherwise
                        // the previous stored values stay.
                        if (ugcEntity.uploadTimeRange != null) {
                            SPKit.getInstance().getSettingSharedPrefs().putLong("LONG_UGC_MIN_UPLOAD_TIME", ugcEntity.uploadTimeRange.min);
                            SPKit.getInstance().getSettingSharedPrefs().putLong("LONG_UGC_MAX_UPLOAD_TIME", ugcEntity.uploadTimeRange.max);
                        }
                    }
                }

                if (((DynamicEntities) event.data).data.xcrashSwitch != null && ((DynamicEntities) event.data).data.xcrashSwitch.size() > 0) {
                    // Only the first switch entry is used, and init follows it. This is the only
                    // place in this file that calls XcrashHelper.init.
                    XcrashHelper.handleSwitch(((DynamicEntities) event.data).data.xcrashSwitch.get(0));
                    XcrashHelper.init(this.getApplicationContext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onDynamicReady(DynamicReadyEvent event) {
        // Only "x5webview" acts here; all other names are ignored.
        if (!TextUtils.isEmpty(event.name) && event.name.equals("x5webview")) {
            X5CoreUtil.initX5Core();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLotteryAccess(LotteryAccessEvent event) {
        // Checks each nested level for null before reading the access flag; runs on the main
        // thread.
        if (event.isSuccess() && event.data != null && event.data.data != null && event.data.data.access != null) {
            LotteryHelper.setFlag(event.data.data.access.flag);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onHealthEvent(HealthEvent event) {
        // Acts only on a successful result that reports unhealthy. The main process forwards the
        // event to the plugin process, which marks its own config; the process check stops the
        // plugin process from forwarding it again.
        if (event.isSuccess() && event.data != null && !event.data.health) {
            ServerConfig.markUnhealthy();

            if (AppInstallChecker.isMainProcess()) {
                ProcessEventBus.post(ProcessUtil.getPluginProcess(), event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMainActivityCreateEvent(MainActivityCreatedEvent event) {
        // Each main-activity creation is a chance to retry the plugin install, within the limit
        // kept by ensurePlugins.
        ensurePlugins();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onPatchLoaded(PatchLoadedEvent event) {
        PatchWrapperBean wrapper = event.data;
        // A missing payload or patch list is ignored. Otherwise the patch is applied unless
        // PatchManager reports status 2.
        if (wrapper == null || wrapper.patches == null) {
            return;
        }
        if (PatchManager.getInstance().getStatus() != 2) {
            PatchManager.getInstance().apply(App.get(), wrapper);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onPluginInstallFinished(PluginInstallFinishedEvent event) {
        ensurePlugins();
    }

    // 接收到插件加载完的事件
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onPluginLoaded(PluginLoadedEvent event) {
        // Results tagged with any other task id are dropped.
        if (event.taskId != gAppTaskId) return;

        if (event.data != null && event.isSuccess()) {
            try {
                // Code 2 skips installing. Any exception, for example from a null nested plugin
                // list, is caught and printed.
                if (event.data.code != 2) {
                    PluginManager.getInstance().installPlugins(App.get(), event.data.data.plugins.plugin);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On failure, logs the device model and the message joined with "_", for example
            // "ModelX_timeout".
            MobclickAgent.onEvent(getApplicationContext(), "rxpErr", Build.MODEL + "_" + event.msg);
        }
    }

    /**
     * No threadMode is set, so greenrobot's default POSTING mode runs this on the thread that
     * posted the event.
     */
    @Subscribe
    public void onSwitchLoaded(SwitchLoadedEvent evt) {
        if (evt == null || evt.data == null) {
            return;
        }
        SwitchEntity switchEntity = evt.data;

        SwitchHelper.init(ConfigManager.getConfig(), evt.data);
        SwitchHelper.update(switchEntity);
        SkinManager.getInstance().apply(get(), switchEntity.getSkinEntityInfo());

        // Scoring is switched on only when content.toutiao.score is non-zero; any missing level
        // counts as off.
        boolean on = evt.data.content != null && evt.data.content.toutiao != null && evt.data.content.toutiao.score != 0;
        ScoreTaskPresenter.updateSwitch(on);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onTagsEvent(TagEvent event) {
        // Tags are refreshed only for a successful response with code 0.
        if (event.isSuccess() && event.data != null && event.data.code == 0) {
            TagManager.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onTriggerClearCache(ClearCacheEvent event) {
        // Clears caches using this process's task id.
        CacheCleaner.clear(gAppTaskId);
    }

    /**
     * Reports "tm_4" as launch time minus QosPingback.appStartTime under "hp", then flushes.
     * Example: appStartTime 1000 and launchTime 3500 give tm_4 = 2500 ms.
     */
    void sendAppLanchTimePingback() {
        QosPingback.launchTime = System.currentTimeMillis();
        Map<String, Long> map = new HashMap<>();
        map.put("tm_4", QosPingback.launchTime - QosPingback.appStartTime);
        App.getsQosPingback().report("hp", map, 0);
        QosPingback.flush();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendOpenPingback(OpenPingbackEvent event) {
        OpenPingback pb = App.getOpenPingback();
        if (pb == null) {
            pb = new OpenPingback(getApplication());
        }

        pb.send(IntentRouter.getPageName(), IntentRouter.getFromSource(), Passport.isLogin());

    }

    /**
     * Posts an OpenPingbackEvent carrying the delete flag after the delay; sendOpenPingback
     * receives it on the main thread.
     */
    public void sendOpenPingbackDelay(long delay, boolean delete) {
        EventBusHelper.postDelayed(new OpenPingbackEvent(delete), delay);
    }
}
