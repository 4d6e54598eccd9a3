package com.iqiyi.feeds;

import java.lang.reflect.Array;

/**
 * Settings of the cable IPC: logging, result delivery, when a provider may be queried, and the
 * size from which a value travels as a blob.
 */
public class CableConfig {
    private static final CableConfig INSTANCE = new CableConfig();
    private static CallbackResolver callbackResolver;

    private LogSink logSink = new CableLog.AndroidLogger();
    private boolean onewayAsync;
    private boolean callbackOnMainThread = true;
    /**
     * 0 any process, 1 only the main process, 2 only other processes, 3 none (see
     * BinderInvocationHandler.isProcessAllowed).
     */
    private int processCheckMode;
    private int blobThreshold = 512 * 1024;

    public static CableConfig getInstance() {
        return INSTANCE;
    }

    public static CallbackResolver getCallbackResolver() {
        return callbackResolver;
    }

    public LogSink getLogSink() {
        return logSink;
    }

    public boolean isOnewayAsync() {
        return onewayAsync;
    }

    public boolean isCallbackOnMainThread() {
        return callbackOnMainThread;
    }

    public int getProcessCheckMode() {
        return processCheckMode;
    }

    public int getBlobThreshold() {
        return blobThreshold;
    }

    /**
     * The value a failed call answers with: 0 or false for a primitive type, null otherwise.
     */
    public Object getDefaultValue(Class<?> type) {
        if (type != null && type.isPrimitive() && type != void.class) {
            return Array.get(Array.newInstance(type, 1), 0);
        }
        return null;
    }

    public interface LogSink {
        void debug(String tag, String msg);

        void warn(String tag, String msg);

        void error(String tag, String msg);
    }

    /**
     * Turns a caller's own callback object into a IpcResultCallback, or returns null to keep it.
     */
    public interface CallbackResolver {
        IpcResultCallback resolve(Object callback);
    }
}
