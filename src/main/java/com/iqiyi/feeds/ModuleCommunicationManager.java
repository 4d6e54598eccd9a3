/*
 * Process-wide singleton that holds the global context, process name, debug flag and a registry of
 * module implementations keyed by name. init stores these settings, hands the retry limit to
 * HostServiceManager and binds to the host service when its last argument is true. getModule looks
 * a name up in the registered modules first and then in the pending ones, promoting a pending
 * module on first lookup. Failing both, it gives the built-in passport default, or else a null
 * object unless the caller asked for null. The debug flag kept here decides whether communication
 * classes call modules directly or go through the host service.
 */
package com.iqiyi.feeds;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.video.module.icommunication.ModuleBean;

/***
 * 用于管理各个模块的类，该类是单例模式
 */
public class ModuleCommunicationManager {
    private String processName;
    private boolean debugMode;
    private Context context;
    /**
     * Written by registerModule and read by getModule; ConcurrentHashMap rejects null values,
     * which registerModule's null check keeps out.
     */
    private ConcurrentHashMap<String, ModuleCommunication> modules = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, Map<String, Class<? extends ModuleBean>>> moduleClasses = new ConcurrentHashMap<>();
    /**
     * getModule copies an entry from here into modules the first time its name is looked up.
     */
    private ConcurrentHashMap<String, ModuleCommunication> pendingModules = new ConcurrentHashMap<>();
    private boolean hostProcess;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private ModuleCommunicationManager() {

    }

    // 静态内部类 实现单例模式
    static class ModuleManagerInstanceHolder {
        private static final ModuleCommunicationManager instance = new ModuleCommunicationManager();
    }

    public static ModuleCommunicationManager getInstance() {
        return ModuleManagerInstanceHolder.instance;
    }

    /***
     * debug模式下，不走HostService
     *
     * @param maxRetryTimes: 重试的次数
     */
    public void init(Application application,
                     String processName,
                     boolean debugMode,
                     int maxRetryTimes,
                     boolean hostProcess) {
        // Order matters: the debug flag and retry limit are set before setGlobalContext may start
        // binding, and connectIfNeeded reads the debug flag to skip binding.
        setProcessName(processName);
        setDebugMode(debugMode);
        setMaxRetryTimes(maxRetryTimes);
        // The hostProcess argument is used only as the bind flag; the hostProcess field is not set
        // here, so isHostProcess reports false unless setHostProcess is called.
        setGlobalContext(application.getApplicationContext(), hostProcess);
    }

    /***
     * @param application
     */
    public void initApplication(Application application) {
        //进行事件注册
        EventMetroManager.getInstance().register(application);
    }

    public void registerObject(Object object) {
        // Passes the object to the event manager's post rather than storing it here.
        EventMetroManager.getInstance().post(object);
    }

    /***
     * 设置全局context，needBind为true时绑定HostService
     *
     * @param context 全局context
     */
    public void setGlobalContext(Context context, boolean needBind) {
        // Must be set before binding, because bindToHostProcess reads the context back through
        // getInstance and abandons the bind when it is null.
        this.context = context;
        if (needBind) {
            HostServiceManager.getInstance().connectIfNeeded(new HostServiceManager.ConnectionCallback() {
                @Override
                public void onConnected() {
                    ModuleDebugLog.info("BaseCommunication", "setGlobalContext: ", processName, " bind host Process Success！");
                }
            });
        }
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void registerModule(String moduleName, ModuleCommunication moduleCommunication) {
        // Empty names and null modules are silently ignored, and a repeated name replaces the
        // earlier module.
        if (!TextUtils.isEmpty(moduleName) && moduleCommunication != null) {
            ModuleDebugLog.info("ModuleManager", "ModuleManager->registerModule:", moduleName);
            modules.put(moduleName, moduleCommunication);
        }
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setMaxRetryTimes(int maxRetryTimes) {
        // Static field shared by the whole process; it limits reconnects after later host deaths.
        HostServiceManager.maxRetry = maxRetryTimes;
    }

    public void setHostProcess(boolean hostProcess) {
        this.hostProcess = hostProcess;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getProcessName() {
        if (TextUtils.isEmpty(processName)) {
            // Looks the name up from the context once and keeps it, so later calls skip the
            // lookup.
            processName = ProcessUtils.getProcessName(context);
        }
        return processName;
    }

    public Context getContext() {
        return context;
    }


    public <T extends ModuleBean> ModuleCommunication<T> getModule(String moduleName, boolean ignoreNullObject) {
        if (!TextUtils.isEmpty(moduleName)) {
            ModuleCommunication<T> module = modules.get(moduleName);
            if (module == null) {
                // A pending module is promoted into modules on first lookup, so later calls find
                // it directly.
                module = pendingModules.get(moduleName);
                if (module != null) {
                    registerModule(moduleName, module);
                } else if ("passport".equals(moduleName)) {
                    //PASSPORT默认实现
                    return (ModuleCommunication<T>) PassportCommunication.getInstance();
                } else {
                    // For example, with nothing registered under "x", getModule("x", true) returns
                    // null, while getModule("x", false) returns a fresh EmptyCommunication on each
                    // call.
                    module = ignoreNullObject ? null : new EmptyCommunication<T>();
                }
            }
            return module;
        } else {
            ModuleDebugLog.log("ModuleManager", "ModuleManager->getModule fail:");
        }
        // Reached only when the name is null or empty.
        return ignoreNullObject ? null : new EmptyCommunication<T>();
    }

    public <T extends ModuleBean> ModuleCommunication<T> getPassportModule() {
        // When nothing is registered or pending under this name it falls back to
        // PassportCommunication, so it never yields EmptyCommunication.
        return getModule("passport", false);
    }

    public <T extends ModuleBean> ModuleCommunication<T> getQiyiClientModule() {
        return getModule("qiyi_client", false);
    }

    public <T extends ModuleBean> ModuleCommunication<T> getFingerprintModule() {
        return getModule("fingerprint", false);
    }

    public <T extends ModuleBean> ModuleCommunication<T> getPluginsModule() {
        return getModule("plugins", false);
    }

    public boolean isHostProcess() {
        return hostProcess;
    }
}
