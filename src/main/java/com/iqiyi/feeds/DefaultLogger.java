package com.iqiyi.feeds;

/**
 * 基于Logger6输出日志的默认实现
 */
public class DefaultLogger implements Logger7 {

    /**
     * Adapts Logger7 to the static Logger6; every call is forwarded unchanged.
     */
    @Override
    public void debug(String tag, Object... messages) {
        Logger6.debug(tag, messages);
    }

    @Override
    public boolean isLoggable() {
        return Logger6.isLoggable();
    }

    @Override
    public void error(String tag, Object... messages) {
        Logger6.error(tag, messages);
    }
}
