/*
 * Receives the outcome of a third-party login; QqLoginManager reports success with platform "QQ"
 * and a user-info map.
 */
package com.iqiyi.feeds;

import java.util.HashMap;

public interface LoginListener {

    public void onSuccess(String platform, HashMap<String, Object> userInfo);

    public void onFailure(Throwable e);

    void onCancel();
}
