/*
 * Holds process-wide SDK state: the active HCConfig, the application context and a shared cached
 * thread pool. init checks that it is running in the configured process, sets up environment and
 * logging, and stores config and context on the caller's thread. It then initializes preferences,
 * logging helpers, the connector, user ids, file paths and login on a pool thread, and starts
 * IMService. initPush takes a shorter path: logging always on, connector setup and service start
 * only. fillStoreConfig rebuilds the config from the copy that initConnector saved in preferences.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.entity.UserEntity;
import com.iqiyi.hcim.http.EnvironmentHelper;
import com.iqiyi.hcim.manager.PingbackStore;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.manager.SDKFiles;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.NumUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public enum HCSDK {

    INSTANCE;

    private ExecutorService executor;

    private String sdkProcessName;
    private Context context;
    private HCConfig config;

    /**
     * 构造方法中初始化config, executor
     */
    private HCSDK() {
        // A default config exists from construction, so getConfig and hasInit work before init.
        config = new HCConfig();

        executor = Executors.newCachedThreadPool(new ThreadFactory() {

            // Thread names count up from 1: HCSDK-1, HCSDK-2 and so on.
            private final AtomicInteger atomicInteger = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                String name = "HCSDK-" + atomicInteger.getAndIncrement();
                L.d("HCSDK newThread: " + name);
                return new Thread(r, name);
            }
        });
    }

    public static HCSDK getInstance() {
        return HCSDK.INSTANCE;
    }

    public static void init(final Context context, final HCConfig config) {
        L.adf("HCSDK init, ver: %s(%s)", "v3.1.6", "190426-1637");

        // The process name is set before the check so isInvalidProcess compares against the
        // configured name.
        INSTANCE.sdkProcessName = config.getProcessName();
        if (INSTANCE.isInvalidProcess(context)) {
            return;
        }

        EnvironmentHelper.init(context);

        boolean enable = config.isDebuggerEnable();
        String app = HCTools.getApplicationSuffix(context);
        L.toggle(enable, app);

        // Stored before the background task starts, because the task and HCReceiver read these
        // fields.
        INSTANCE.config = config;
        INSTANCE.context = context;

        INSTANCE.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    L.adf("HCSDK init, config: %s", INSTANCE.config.toString());
                    INSTANCE.initIm(context, INSTANCE.config);
                    INSTANCE.startImService(context);
                } catch (Throwable throwable) {
                    L.e("HCSDK init", throwable);
                }
            }
        });
    }

    /**
     * The config is saved as a string first so fillStoreConfig can rebuild it later in another
     * context.
     */
    private void initConnector(Context context, HCConfig config) {
        // 暂存config.
        HCPrefUtils.setConfig(context, config.toString());

        // 设置链接状态.
        ConnState.initConnState(context);
        // 初始化PingbackStore.
        PingbackStore.INSTANCE.init(context);
        // 要连接的服务名, debugger开关.
        Connector.INSTANCE.init(context, config.getServiceName(), config.isDebuggerEnable());
    }

    private void initIm(Context context, HCConfig config) {
        // 暂存host信息.
        HCPrefUtils.setHost(context, config.getHostMap());
        // 初始化QuillHelper.
        QuillHelper.init(context);
        // 初始化链接相关信息.
        initConnector(context, config);
        // 初始化用户信息.
        UserEntity.uid = HCPrefUtils.getUid(context);
        // The numeric user id is derived from the stored uid string.
        UserEntity.userID = NumUtils.parseLong(UserEntity.uid);
        // 设置文件路径.
        SDKFiles.init(context, config.getDirectory());
        // 初始化HCLogin.
        HCLogin.init(context, config.getResource());
    }

    /**
     * With no configured name, getSdkProcessName falls back to the package name, so the SDK then
     * runs only in the process with that name.
     */
    private boolean isInvalidProcess(Context context) {
        // 验证当前执行有效的进程.
        String name = INSTANCE.getSdkProcessName(context);
        L.adf("HCSDK isInvalidProcess, name: " + name);

        return !HCTools.isSameProcess(context, name);
    }

    private void startImService(Context context) {
        try {
            context.startService(new Intent(context, IMService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a stored config exists, parses, and has a non-empty service name; the
     * current config is replaced even when that name is empty.
     */
    public boolean fillStoreConfig(Context context) {
        try {
            L.d("HCSDK try to fillStoreConfig");
            String configStr = HCPrefUtils.getConfig(context);
            if (!TextUtils.isEmpty(configStr)) {
                JSONObject config = new JSONObject(configStr);
                this.config = HCConfig.fill(config);
                L.d("HCSDK fillStoreConfig with sp.");
                return !TextUtils.isEmpty(this.config.getServiceName());
            }
        } catch (Exception e) {
            L.e("HCSDK fillStoreConfig, error: " + e.getMessage());
        }

        return false;
    }

    public HCConfig getConfig() {
        return config;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public Context getSDKContext() {
        return context;
    }

    public String getSdkProcessName(Context context) {
        if (TextUtils.isEmpty(sdkProcessName)) {
            sdkProcessName = context.getApplicationContext().getPackageName();
        }
        return sdkProcessName;
    }

    /**
     * Initialized means the current config has a non-empty service name, whether it came from
     * init, initPush or fillStoreConfig.
     */
    public boolean hasInit() {
        return !TextUtils.isEmpty(config.getServiceName());
    }

    /**
     * Unlike init, this sets the context before the process check, assigns config inside the task,
     * and skips initIm.
     */
    public void initPush(final Context context, final HCConfig config) {
        this.context = context;

        boolean enable = true;
        String app = HCTools.getApplicationSuffix(this.context);

        // push初始化时始终开启log.
        L.toggle(enable, app);
        L.adf("HCSDK initPush, ver: %s(%s)", "v3.1.6", "190426-1637");

        if (isInvalidProcess(this.context)) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                INSTANCE.config = config;
                L.adf("HCSDK initPush, config: %s", INSTANCE.config.toString());
                initConnector(HCSDK.this.context, HCSDK.this.config);
                startImService(HCSDK.this.context);
            }
        });
    }
}
