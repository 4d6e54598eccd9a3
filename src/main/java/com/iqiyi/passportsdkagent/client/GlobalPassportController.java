/*
 * Startup hook that asks the passport agent, in this order, to log in, to renew the cookie, and
 * then to authenticate and refresh user info.
 */
package com.iqiyi.passportsdkagent.client;

import com.iqiyi.passportsdkagent.client.plugin.PassportAgent;

public class GlobalPassportController {

    public void onCreate() {
        PassportAgent.getInstance().login(20, 0, null);
        PassportAgent.getInstance().renewCookie();
        PassportAgent.getInstance().authAndUpdateUserInfo();
    }

    public void checkPassportChange() {

    }

    public void renewCookie() {

    }
}
