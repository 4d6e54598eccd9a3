package com.iqiyi.feeds;

import com.iqiyi.hcim.core.im.HCLogin;

/**
 * Reconnects the IM session once the network is back.
 */
public class ReconnectManager {
    public static void reconnect() {
        HCLogin.getInstance().asyncRestart();
    }
}
