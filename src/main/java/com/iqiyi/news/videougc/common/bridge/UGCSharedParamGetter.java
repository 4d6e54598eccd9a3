package com.iqiyi.news.videougc.common.bridge;

import android.support.annotation.Keep;

import com.iqiyi.feeds.ProxyTarget;

/**
 * The implementation is named by a string. Renaming or moving UGCSharedParamGetterImpl means
 * updating this string too.
 */
@ProxyTarget(targetClassName = "com.iqiyi.news.videougc.common.bridge.UGCSharedParamGetterImpl")
@Keep
public interface UGCSharedParamGetter {
    /**
     * 判断UGC开关是否打开
     */
    boolean isUGCEnabled();

    /**
     * 获取 UGC 拍摄最长时间
     */
    long getMaxShotTime();

    /**
     * 获取 UGC 拍摄最短时间
     */
    long getMinShotTime();

    /**
     * 获取 mtcnn 库的地址
     */
    String getLibMtcnnPath();

    /**
     * 获取 mtcnn 库的版本号
     */
    int getLibMtcnnVersion();
}
