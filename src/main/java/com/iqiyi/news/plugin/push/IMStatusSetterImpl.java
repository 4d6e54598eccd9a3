package com.iqiyi.news.plugin.push;

import android.support.annotation.Keep;

import com.iqiyi.news.PluginInstaller2;

/**
 * Hands the login status straight to PluginInstaller2 without checking the value.
 */
@Keep
public class IMStatusSetterImpl implements IMStatusSetter {
    @Override
    public void setImLoginStatus(int loginStatus) {
        PluginInstaller2.setImLoginStatus(loginStatus);
    }
}
