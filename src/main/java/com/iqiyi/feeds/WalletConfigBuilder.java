package com.iqiyi.feeds;

/** The wallet's set-up as the app gives it: how it reads the user and sends pingbacks. */
public class WalletConfigBuilder {
    WalletUserInfoAdapter userInfoAdapter;
    WalletPingbackAdapter pingbackAdapter;

    public WalletConfigBuilder setUserInfoAdapter(WalletUserInfoAdapter adapter) {
        userInfoAdapter = adapter;
        return this;
    }

    public WalletConfigBuilder setPingbackAdapter(WalletPingbackAdapter adapter) {
        pingbackAdapter = adapter;
        return this;
    }
}
