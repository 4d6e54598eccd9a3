package com.iqiyi.feeds;

/**
 * 基于ModuleDebugLog输出日志的默认实现
 */
public class DefaultLogger implements LoggerInterface {

    /**
     * Adapts LoggerInterface to the static ModuleDebugLog; every call is forwarded unchanged.
     */
    @Override
    public void debug(String tag, Object... messages) {
        ModuleDebugLog.debug(tag, messages);
    }

    @Override
    public boolean isLoggable() {
        return ModuleDebugLog.isLoggable();
    }

    @Override
    public void error(String tag, Object... messages) {
        ModuleDebugLog.error(tag, messages);
    }
}
