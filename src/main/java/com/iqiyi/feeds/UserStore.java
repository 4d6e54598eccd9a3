/*
 * Reads and replaces one stored UserInfo value.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdk.model.UserInfo;

public interface UserStore {
    UserInfo getUserInfo();
    void setUserInfo(UserInfo userInfo);
}
