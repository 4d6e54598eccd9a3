package com.iqiyi.passportsdkagent.plugin;

import android.support.annotation.Keep;

/**
 * 不可变更，不可混淆，对外开放
 */
@Keep
public interface IPassportPlugin {
}
