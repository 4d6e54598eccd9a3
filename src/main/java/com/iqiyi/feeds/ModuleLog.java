package com.iqiyi.feeds;

import android.content.Context;
import android.util.Log;

/**
 * Logging for the module framework (logger and instance are the same log) and the lookup of a
 * registered module by its name and API type.
 */
public class ModuleLog {
    public static final ModuleLog logger = new ModuleLog();
    public static final ModuleLog instance = logger;

    private static String processName;

    public static void init(Context context, String currentProcessName) {
        processName = currentProcessName;
        logger.debug("ModuleLog", "init in process ", currentProcessName);
    }

    /** The module registered under name, if it offers the given API, else null. */
    public static <T> T getModule(String name, Class<T> type) {
        Object module = ModuleCommunicationManager.getInstance().getModule(name, true);
        return type.isInstance(module) ? type.cast(module) : null;
    }

    public boolean isDebug() {
        return ModuleCommunicationManager.getInstance().isDebugMode();
    }

    public boolean isDebugEnabled() {
        return isDebug();
    }

    public void d(String tag, Object... message) {
        debug(tag, message);
    }

    public void e(String tag, Object... message) {
        error(tag, message);
    }

    public void debug(String tag, Object... message) {
        if (isDebug()) {
            Log.d(tag, join(message));
        }
    }

    public void error(String tag, Object... message) {
        Log.e(tag, join(message));
    }

    private static String join(Object... message) {
        StringBuilder sb = new StringBuilder();
        if (processName != null) {
            sb.append('[').append(processName).append("] ");
        }
        for (Object part : message) {
            sb.append(part);
        }
        return sb.toString();
    }
}
