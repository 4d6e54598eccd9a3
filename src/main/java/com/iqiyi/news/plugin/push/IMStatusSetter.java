package com.iqiyi.news.plugin.push;

import android.support.annotation.Keep;

import com.iqiyi.feeds.ProxyTarget;

/**
 * The implementation is resolved by this class name, so keep it in step.
 */
@ProxyTarget(targetClassName = "com.iqiyi.news.plugin.push.IMStatusSetterImpl")
@Keep
public interface IMStatusSetter {
    /**
     * call by plugin for callback of login IM server
     */
    void setImLoginStatus(int loginStatus);
}
