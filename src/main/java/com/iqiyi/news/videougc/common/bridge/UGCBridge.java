/*
 * Gives static access to UGC settings held by the main process. Each method asks
 * ProcessServiceProvider for the UGCSharedParamGetter of ProcessUtil.getMainProcess() and returns
 * one value from it. Nothing is cached, so every call repeats the lookup and reflects whatever the
 * service returns at that moment.
 */
package com.iqiyi.news.videougc.common.bridge;

import android.support.annotation.Keep;

import com.iqiyi.news.ProcessServiceProvider;
import com.iqiyi.apmq.util.ProcessUtil;

@Keep
public class UGCBridge {
    /**
     * 判断UGC开关是否打开
     */
    public static boolean isUGCEnabled() {
        return ProcessServiceProvider.getService(ProcessUtil.getMainProcess(), UGCSharedParamGetter.class).isUGCEnabled();
    }

    /**
     * 获取 UGC 拍摄最长时间
     */
    public static long getMaxShotTime() {
        // Returns the raw long the service gives; no unit conversion happens here.
        return ProcessServiceProvider.getService(ProcessUtil.getMainProcess(), UGCSharedParamGetter.class).getMaxShotTime();
    }

    /**
     * 获取 UGC 拍摄最短时间
     */
    public static long getMinShotTime() {
        return ProcessServiceProvider.getService(ProcessUtil.getMainProcess(), UGCSharedParamGetter.class).getMinShotTime();
    }

    /**
     * 获取 mtcnn 库的地址
     */
    public static String getLibMtcnnPath() {
        return ProcessServiceProvider.getService(ProcessUtil.getMainProcess(), UGCSharedParamGetter.class).getLibMtcnnPath();
    }

    /**
     * 获取 mtcnn 库的版本号
     */
    public static int getLibMtcnnVersion() {
        return ProcessServiceProvider.getService(ProcessUtil.getMainProcess(), UGCSharedParamGetter.class).getLibMtcnnVersion();
    }
}
