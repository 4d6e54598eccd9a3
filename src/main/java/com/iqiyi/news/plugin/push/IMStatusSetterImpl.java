package com.iqiyi.news.plugin.push;

import android.support.annotation.Keep;

import com.iqiyi.news.ImLoginStatusHolder;

/**
 * Hands the login status straight to ImLoginStatusHolder without checking the value.
 */
@Keep
public class IMStatusSetterImpl implements IMStatusSetter {
    @Override
    public void setImLoginStatus(int loginStatus) {
        ImLoginStatusHolder.setImLoginStatus(loginStatus);
    }
}
