/*
 * Extends the login parameter provider with an Rx task id and an s2 string.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;

public interface LoginRequestParams extends LoginParamProvider {
    int getRxTaskID();

    String getS2();
}
