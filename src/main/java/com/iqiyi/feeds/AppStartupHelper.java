/*
 * Caches the stored debug environment, with -1 meaning not yet read. getDebugEnv reads it lazily
 * and defaults to 1; refresh rereads it.
 */
package com.iqiyi.feeds;

import com.iqiyi.spkit.SPKit;

public class AppStartupHelper {
    static int debugEnv = -1;

    public static void init() {
        refresh();
    }

    public static void refresh() {
        debugEnv = SPKit.getInstance().getApiHostSP().getInt("debug_env", 1);
    }

    /**
     * 获取当前的调试环境， 0 表示 测试环境， 1 表示 线上环境
     */
    public static int getDebugEnv() {
        if(debugEnv == -1) {
            debugEnv = SPKit.getInstance().getApiHostSP().getInt("debug_env", 1);
        }

        return debugEnv;
    }
}
