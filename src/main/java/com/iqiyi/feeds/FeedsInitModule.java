/*
 * Runs startup work whose behavior depends on the process type. onAttach loads the config and
 * copies its export key into AppConfig.MKEY, which the crash config later reads. It also connects
 * the cross-process event bus and schedules fingerprint setup two seconds later. onCreate sets up
 * utilities, initializes Fresco outside the "others" processes, and then handles screen metrics or
 * the WebView directory. onLateCreate initializes the fingerprint again, sets up the prefs store
 * and, in the main process only, account sync.
 */
package com.iqiyi.feeds;

import android.os.Build;
import android.webkit.WebView;

import com.iqiyi.App;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.apmq.event.ProcessEventBus;
import com.iqiyi.apmq.msg.ProcessInfo;
import com.iqiyi.datasource.network.api.AppConfig;
import com.iqiyi.downloadgo.DGoService;
import com.iqiyi.libraries.utils.Utils;

/**
 * 放置多进程相关启动内容
 */
public class FeedsInitModule extends AppModule {

    @Override
    public void onAttach(final App app, ProcessInfo info) {
        super.onAttach(app, info);
        // 配置信息
        ConfigLoader.getInstance(app.getApplication());
        // getExportKey is read only after getInstance above has loaded the config.
        AppConfig.MKEY = ConfigLoader.getExportKey();

        ApmqProxy.init(app.getApplication());
        ProcessEventBus.setEventBus(AppEventBus.get());

        DGoService.goserviceContext = app.getApplication();

        /** 启动2秒后执行其他耗时逻辑 */

        BackgroundHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {

                DeviceFingerprintUtils.init(app.getApplication());

            }
        }, 2000L);


    }

    @Override
    public void onCreate(App app, ProcessInfo info) {
        super.onCreate(app, info);

        AppContextHolder.init(app.getApplication());

        Utils.init(app.getApplication());
        TagStore.init(app.getApplication());


        // Fresco gets the shared config that FrescoConfig caches.
        if( !App.isOthersProcess(info)) {
            /******************* feed 列表界面用到的fresco初始化 ******************/
            Fresco.initialize(app.getApplication(), FrescoConfig.getConfig(App.get()));
        }


        //处理屏幕信息
        if( App.isMainProcess(info)) {
            SystemScreenUtils.initScreenMetrics();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P on, each extra process must give WebView its own data directory. The
            // process name serves as that suffix, and it is set before any WebView is used in the
            // process.
            WebView.setDataDirectorySuffix(info.name);
        }

    }


    @Override
    public void onLateCreate(App app, ProcessInfo info) {
        super.onLateCreate(app, info);

        DeviceFingerprintUtils.init(app.getApplication());

        /******************* 提供SP主要数据存储方式 ******************/
        PrefsStore.getInstance().init(app.getApplication());

        if (App.isMainProcess(info)) {
            //初始化同步账户
            SyncAccountManager.setupSync(App.get().getApplicationContext());
        }


    }
}
